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
    /** The uri the photo came in with (e.g. a shared content uri), as text. */
    public String uri;
    /** The path of the original file before any copy or conversion. */
    public String originalPath;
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
    /** When the photo was taken, in milliseconds. */
    public long takenTime;
    /** When the file was last modified, in milliseconds. */
    public long lastmodified;
    /** The newest modification time of the item and its edits, in milliseconds. */
    public long latestmodifieditemstamp;
    public boolean needConvertHEICToJPG;
    /** The photo is already a background-removed result. */
    public boolean isSlazzer;
    /** The entry is an album of the source, not a photo (see Album). */
    public boolean isAlbum;

    public Photo() {
    }

    /** What tells this photo apart from others: its source, id, thumbnail and path. */
    public UniquePhotoId getUniquePhotoId() {
        return new UniquePhotoId(from, id, thumbPath, path);
    }
}
