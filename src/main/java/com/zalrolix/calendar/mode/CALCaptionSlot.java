package com.zalrolix.calendar.mode;

/** A caption (text) slot of a page: the text shown in it. */
public class CALCaptionSlot {
    public String text;
}
