package com.zalrolix.calendar.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * A page layout: its category (the page type it is made for) and name, and the photo slots it
 * places on the page.
 */
public class CALLayoutTemplate implements CALPage.LayoutTemplate {
    public final String category;
    public final String name;
    public final List<CALPhotoSlot> photoSlots = new ArrayList<>();

    public CALLayoutTemplate(String category, String name) {
        this.category = category;
        this.name = name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getName() {
        return name;
    }
}
