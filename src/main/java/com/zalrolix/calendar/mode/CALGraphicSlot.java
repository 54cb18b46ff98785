package com.zalrolix.calendar.mode;

/** A graphic (decoration) slot of a page: the name of the graphic shown in it. */
public class CALGraphicSlot {
    public String graphicName;
}
