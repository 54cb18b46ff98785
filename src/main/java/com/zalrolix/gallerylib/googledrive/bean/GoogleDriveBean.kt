package com.zalrolix.gallerylib.googledrive.bean

import com.google.api.services.drive.model.File
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * A Google Drive file, read from the fields GoogleDriveConfig.FILE_FIELDS asks for.
 */
open class GoogleDriveBean(val file: File) : BaseGalleryBean() {

    override fun getId(): String = file.id ?: ""

    override fun getGalleryName(): String = file.name ?: ""

    override fun getIconThumbnailPath(): String = file.thumbnailLink ?: ""

    override fun getDownloadPath(): String = file.webContentLink ?: ""

    override fun getWidth(): Int = file.imageMediaMetadata?.width ?: 0

    override fun getHeight(): Int = file.imageMediaMetadata?.height ?: 0

    override fun getGalleryMimeType(): String? = file.mimeType

    override fun isImageType(): Boolean = file.mimeType?.startsWith("image/") == true
}
