package com.zalrolix.gallerylib.adapter.photo

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

/**
 * Glide options of a photo thumbnail: sized to the grid cell, centre-cropped, and keyed by MIME
 * type, modify time and orientation so a changed photo is loaded again.
 */
object PhotoRequestOptions {
    fun create(mimeType: String, modifyTimestamp: Long, orientation: Int, sizeConfig: PhotoSizeConfig): RequestOptions =
        RequestOptions()
            .override(sizeConfig.cellSize)
            .centerCrop()
            .signature(ObjectKey("$mimeType-$modifyTimestamp-$orientation"))
}
