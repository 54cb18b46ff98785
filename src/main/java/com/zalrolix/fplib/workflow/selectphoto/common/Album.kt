package com.zalrolix.fplib.workflow.selectphoto.common

/**
 * An album (a folder of photos of a source) as it stands in the picker's lists beside photos;
 * isAlbum tells it apart, so it is never selected as a photo.
 */
open class Album : Photo() {
    init {
        isAlbum = true
    }
}
