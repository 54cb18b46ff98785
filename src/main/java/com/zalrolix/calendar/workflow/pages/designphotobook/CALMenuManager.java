package com.zalrolix.calendar.workflow.pages.designphotobook;

/**
 * The calendar designer's menu bar, which the designer screen hands to its pages
 * (CALDesignBaseActivity.getMenuManager).
 */
public class CALMenuManager {
    /** How many times the page in front rebuilt its options menu with this menu bar. */
    public int optionsMenuRefreshCount;

    /**
     * Called while the page in front builds its options menu. The menu bar holds no option items
     * of its own, so it only records the refresh.
     */
    public void refreshOptionsMenu() {
        optionsMenuRefreshCount++;
    }
}
