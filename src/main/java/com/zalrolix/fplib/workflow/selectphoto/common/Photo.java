package com.zalrolix.fplib.workflow.selectphoto.common;

import java.io.Serializable;

/**
 * A photo the user picked from one of the sources: where it is (path, with a low-resolution
 * preview, a thumbnail and a fallback address), where it came from, and what the cart and the
 * upload need to know of it (size in pixels and bytes, orientation, type, checksum, times).
 */
public class Photo implements Serializable {
    /** The source's id of the photo. */
    public String id;
    public String name;
    public Source from;
    public String path;
    public String pathFallBack;
    public String lowResPath;
    public String thumbPath;
    public String mimeType;
    public String checkSum;
    public String guid;
    public String dateTime;
    public int width;
    public int height;
    /** Rotation in degrees to show the photo upright. */
    public int orientation;
    /** The orientation tag read from the file. */
    public int tag_orientation;
    /** File size in bytes. */
    public long size;
    public long timestamp;
    public long timestampFetched;
    public boolean needConvertHEICToJPG;
    /** The photo is already a background-removed result. */
    public boolean isSlazzer;

    public Photo() {
    }
}
