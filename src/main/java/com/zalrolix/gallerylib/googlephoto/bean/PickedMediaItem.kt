package com.zalrolix.gallerylib.googlephoto.bean

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.googlephoto.db.MediaItem

/**
 * A photo the user picked in the Google Photos picker, with the MIME type the picker reported.
 */
open class PickedMediaItem(val mediaItem: MediaItem, private val mimeType: String?) : BaseGalleryBean() {

    override fun getId(): String = mediaItem.id

    override fun getIconThumbnailPath(): String = mediaItem.baseUrl

    override fun getDownloadPath(): String = mediaItem.baseUrl + "=d"

    override fun getWidth(): Int = mediaItem.width

    override fun getHeight(): Int = mediaItem.height

    override fun getGalleryMimeType(): String? = mimeType
}
