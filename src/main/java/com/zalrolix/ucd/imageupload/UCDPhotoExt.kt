package com.zalrolix.ucd.imageupload

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.ucd.model.UCDConfigurations

fun Photo.toUCDUploadPhoto(configuration: UCDConfigurations?, photoObjectId: String): UploadPhoto {
    // A missing configuration gives empty cart and item ids instead of null.
    val itemId = configuration?.itemId.orEmpty()
    val cartID = configuration?.cartId?.toString().orEmpty()

    return UploadPhoto(
        "sti",
        cartID,
        itemId,
        ImageUploadManager.generateUploadPhotoId(cartID, itemId, this.id.orEmpty(), photoObjectId),
        this.path.orEmpty(),
        this.size.orEmpty(),
        this.checkSum.orEmpty(),
        null,
        this.from ?: Source.Local,
        this.lastmodified,
        ApiClient.SourceType.UCD,
        0
    ).also { photo ->
        val photoName = this.name

        // The name is prefixed with the item id, so "beach.jpg" becomes "42_beach.jpg" when itemId
        // is "42". itemDir is set only when a name exists.
        if (!photoName.isNullOrEmpty()) {
            photo.updateName("${itemId}_${photoName}")
            photo.itemDir = configuration?.itemDir
        }
    }
}
