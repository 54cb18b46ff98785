package com.zalrolix.gallerylib.adapter.photo

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.SOURCE

/**
 * The row at the end of a photo list that tells how many photos it holds.
 */
class PhotosCount(
    val source: SOURCE,
    val photoCount: Int,
) : BaseGalleryBean() {
    override fun isImageType(): Boolean = false
}
