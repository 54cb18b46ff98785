package com.zalrolix.calendar.mode;

import android.graphics.Color;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One page of a calendar book (CALPhotoBook): the unit the designer screens select, edit, flag,
 * preview and remove (CALDesignBaseActivity), and the element of the book's page list. A month
 * page holds the first day of its month; the cover has none.
 */
public class CALPage {
    /** Where a page sits in the book: the covers, their insides, or an inner page. */
    public enum PageType {
        CoverFront,
        CoverFrontBack,
        Page,
        CoverRearBack,
        CoverRear
    }

    /** The layout a page is built on (CALLayoutTemplate): its category and its name in it. */
    public interface LayoutTemplate {
        String getCategory();

        String getName();
    }

    /** The first day of the month this page shows; null for the cover. */
    public Calendar month;

    public PageType pageType;

    /** The user may not change the page's layout. */
    public boolean layoutLocked;
    /** The page keeps the one template it was made with. */
    public boolean fixedTemplate;
    /** A tap on the page opens the page editor directly. */
    public boolean directEdit;
    /** The cover is a photo cover (its colour comes from its photo, not from a raster). */
    public boolean photoCover;
    /** The page was changed after it was last saved. */
    public boolean dirty;

    public int backgroundColor = Color.WHITE;

    public LayoutTemplate layoutTemplate;

    /** The photo placed in each photo slot of the page: slot id to the photo's path. */
    public final Map<String, String> slotPhotos = new LinkedHashMap<>();

    public CALPage() {
        this.pageType = PageType.CoverFront;
    }

    public CALPage(Calendar month) {
        this.month = month;
        this.pageType = PageType.Page;
    }

    public boolean isLayoutLocked() {
        return layoutLocked;
    }

    public boolean isFixedTemplate() {
        return fixedTemplate;
    }

    public boolean isDirectEdit() {
        return directEdit;
    }

    public boolean isCoverFront() {
        return pageType == PageType.CoverFront;
    }

    public boolean isCoverRear() {
        return pageType == PageType.CoverRear;
    }

    public boolean isPhotoCover() {
        return photoCover;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public LayoutTemplate getLayoutTemplate() {
        return layoutTemplate;
    }

    /** A new template was applied to the page: the page has changed since it was saved. */
    public void onTemplateApplied() {
        dirty = true;
    }
}
