package com.zalrolix.calendar.workflow.pages.MenuBar;

/**
 * A themed background of the background menu: a background that the designer applies to a page
 * for a book type (CALDesignBaseActivity.applyBackgroundTheme).
 */
public class CALBackgroundTheme extends CALBackgroundBase {
}
