package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * Told which album row item the user picked on the local main page.
 */
fun interface ItemSelectListener {
    fun onItemSelect(item: BaseGalleryBean)
}
