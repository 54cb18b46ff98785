package com.zalrolix.calendar.workflow.pages.designphotobook.editpage;

import androidx.fragment.app.Fragment;

/**
 * The calendar designer's page editor.
 */
public class CALEditPageFragment extends Fragment {

    /**
     * How the edited page is shown in the designer (CALDesignBaseActivity.applyPageViewInfo).
     */
    public static class WDParamPageViewInfo {
    }
}
