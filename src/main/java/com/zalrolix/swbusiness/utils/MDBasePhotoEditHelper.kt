package com.zalrolix.swbusiness.utils

import android.graphics.Matrix
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase

/**
 * Photo edit state of a my-deals product photo: the crop ratio ("1x1", "4x6"...), the size the
 * photo is shown at and the size of the original photo.
 */
open class MDBasePhotoEditHelper : PhotoEditHelperBase() {
    var ratio: String? = null
    var photoSize: SizeF? = null
    var originalSize: SizeF? = null

    /** The photo laid out in the output with the edit applied (laid out afresh when not yet). */
    fun calculateImageMeta(): PhotoEditHelperBase.ImageMeta {
        computeEdit()
        return imageMeta
    }

    /** Bitmap pixels to output pixels for meta: its scale, mirror and rotation (placement aside). */
    fun getMatrix(meta: PhotoEditHelperBase.ImageMeta): Matrix {
        val matrix = Matrix()
        matrix.setScale(if (meta.flipped) -meta.scale else meta.scale, meta.scale)
        if (meta.rotation != 0f) {
            matrix.postRotate(meta.rotation)
        }
        return matrix
    }
}
