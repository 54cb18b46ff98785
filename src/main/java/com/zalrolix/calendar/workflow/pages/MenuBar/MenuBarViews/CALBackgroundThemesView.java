package com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews;

import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;

/** The menu bar's menu of themed backgrounds. */
public class CALBackgroundThemesView {
    /** Told the theme the user picked. */
    public interface BackgroundColorMenuListener {
        void onBackgroundSelected(CALBackgroundBase background);
    }
}
