package com.zalrolix.calendar.workflow.pages.MenuBar;

/**
 * A background the calendar designer's background menu offers for a page (a colour, pattern or
 * theme); the designer screen applies the one selected (CALDesignBaseActivity.selectBackground).
 */
public abstract class CALBackgroundBase {
}
