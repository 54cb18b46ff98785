package com.zalrolix.calendar.workflow.pages.MenuBar;

/** A background menu of the designer's menu bar. */
public interface ICALBackgroundMenuView {
    /** Told the background the user picked in the menu. */
    interface BackgroundColorMenuListener {
        void onBackgroundSelected(CALBackgroundBase background);
    }
}
