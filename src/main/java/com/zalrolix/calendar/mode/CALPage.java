package com.zalrolix.calendar.mode;

/**
 * One page of a calendar book (CALPhotoBook): the unit the designer screens select, edit, flag,
 * preview and remove (CALDesignBaseActivity), and the element of the book's page list.
 */
public class CALPage {
}
