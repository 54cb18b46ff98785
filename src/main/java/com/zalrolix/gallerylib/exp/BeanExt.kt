package com.zalrolix.gallerylib.exp

import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * True for a photo whose width equals its height.
 */
val BaseGalleryBean.isSquare: Boolean
    get() = width > 0 && width == height
