/*
 * Lazy initializer for a GallerysFragment: kind 0 yields a page change callback, and other kinds
 * yield a PhotoSizeConfig built from its activity.
 */
package com.zalrolix.gallerylib.fragment

import com.zalrolix.gallerylib.adapter.photo.PhotoSizeConfig

class GalleryLazyProvider(val fragment:GallerysFragment, val kind:Int): Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> GallerysFragmentPageChangeCallback(fragment)
            else -> PhotoSizeConfig.create(fragment.requireActivity())
        }
    }
}
