package com.zalrolix.gallerylib.bean;

import java.io.Serializable;

/**
 * One entry of a gallery list: a photo, an album or a row such as a group title. Subclasses
 * override the getters that their source fills.
 */
public abstract class BaseGalleryBean implements Serializable {

    private boolean selected;

    public String getId() {
        return "";
    }

    public String getGalleryName() {
        return "";
    }

    public String getIconThumbnailPath() {
        return "";
    }

    public String getDownloadPath() {
        return "";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** The MIME type of the photo, null when the source does not tell it. */
    public String getGalleryMimeType() {
        return null;
    }

    /** When the photo was last modified, in milliseconds since the epoch. */
    public long getGalleryModifyTimestamp() {
        return 0L;
    }

    /** The photo's rotation in degrees. */
    public int getGalleryOrientation() {
        return 0;
    }

    public boolean isImageType() {
        return true;
    }

    /** Whether a title row draws a divider above it. */
    public boolean showDivider() {
        return false;
    }

    /** Whether a title row offers to view all of its group. */
    public boolean showViewAll() {
        return false;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
