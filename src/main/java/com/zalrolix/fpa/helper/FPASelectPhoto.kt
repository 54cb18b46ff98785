package com.zalrolix.fpa.helper

import android.net.Uri
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import java.io.File

/** Photos picked for a wall-art design, as the uploads that carry them to the server. */
object FPASelectPhoto {

    /**
     * The upload of [selectPhoto] into the photo object [fpaPhotoObjectId] of the wall-art item
     * [itemId] in the cart [cartId] (queue "fpa", sent through the FPA API).
     */
    @JvmStatic
    fun createUploadPhoto(selectPhoto: Photo, cartId: String, itemId: String, fpaPhotoObjectId: String): UploadPhoto {
        val uri = selectPhoto.uri?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            ?: selectPhoto.path?.takeIf { it.isNotEmpty() }?.let { Uri.fromFile(File(it)) }
        return UploadPhoto(
            "fpa",
            cartId,
            itemId,
            uri,
            selectPhoto.path,
            selectPhoto.size.toString(),
            selectPhoto.checkSum,
            null,
            selectPhoto.from ?: Source.Local,
            selectPhoto.lastmodified,
            ApiClient.SourceType.FPA
        ).apply { photoId = fpaPhotoObjectId }
    }
}
