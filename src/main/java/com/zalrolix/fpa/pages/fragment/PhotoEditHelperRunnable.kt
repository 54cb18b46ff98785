/*
 * Deferred task: on run it reads the fragment's photoObject at that moment and passes it, with the
 * captured bitmap, to setPhotoEditHelper.
 */
package com.zalrolix.fpa.pages.fragment

import android.graphics.Bitmap
import com.zalrolix.ucd.model.PhotoObject

class PhotoEditHelperRunnable(
    @JvmField val fragment: EditPhotoFragment,
    @JvmField val bitmap: Bitmap
) : Runnable {

    override fun run() {
        val photoObject: PhotoObject = fragment.photoObject
        fragment.setPhotoEditHelper(photoObject, bitmap)
    }
}
