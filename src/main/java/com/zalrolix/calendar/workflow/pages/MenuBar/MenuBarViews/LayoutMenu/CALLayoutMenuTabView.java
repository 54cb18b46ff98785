package com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.LayoutMenu;

import com.zalrolix.calendar.mode.CALLayoutTemplate;

/** The menu bar's layout menu. */
public class CALLayoutMenuTabView {
    /** Told the layout the user picked for the selected page. */
    public interface OnLayoutChangedListener {
        void applyTemplate(CALLayoutTemplate layoutTemplate);
    }
}
