package com.zalrolix.gallerylib.adapter.photo

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.SOURCE

/**
 * The "add more" cell of a photo list, which lets the user bring more photos of the source in.
 */
class AddMorePhoto(val source: SOURCE) : BaseGalleryBean() {
    override fun isImageType(): Boolean = false
}
