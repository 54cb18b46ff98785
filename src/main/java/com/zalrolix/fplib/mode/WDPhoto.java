package com.zalrolix.fplib.mode;

import com.zalrolix.fplib.workflow.selectphoto.common.Photo;

/** A picked photo as the design screens hold it: the photo of the source it was picked from. */
public class WDPhoto {
    public Photo photo;

    public WDPhoto(Photo photo) {
        this.photo = photo;
    }
}
