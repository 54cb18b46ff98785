package com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews;

import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;

/** The menu bar's menu of plain colour and pattern backgrounds. */
public class CALBackgroundColorAndPatternMenuView {
    /** Told the colour or pattern the user picked. */
    public interface BackgroundColorMenuListener {
        void onBackgroundSelected(CALBackgroundBase background);
    }
}
