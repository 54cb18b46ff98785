package com.zalrolix.swbusiness.utils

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
}
