package com.zalrolix.calendar.mode;

import java.io.Serializable;

/**
 * A photo slot of a page layout (CALLayoutTemplate): its id, its place on the page as fractions
 * of the page's width and height, and the photo placed in it (null while empty). It travels in
 * intents to the change-layout and editor screens.
 */
public class CALPhotoSlot implements Serializable {
    public final String id;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /** The path of the photo placed in the slot; null while the slot is empty. */
    public String photoPath;

    public CALPhotoSlot(String id, float left, float top, float right, float bottom) {
        this.id = id;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
