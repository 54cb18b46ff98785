package com.zalrolix.calendar.workflow.pages.designphotobook;

/**
 * The calendar designer's menu bar, which the designer screen hands to its pages
 * (CALDesignBaseActivity.getMenuManager).
 */
public class CALMenuManager {
}
