package com.zalrolix.gallerylib.facebook.bean

import com.zalrolix.gallerylib.bean.BaseGalleryBean

/** A photo of the user's Facebook albums: its id, name, thumbnail and full-size address and size. */
class FacebookBean(
    private val photoId: String,
    private val name: String? = null,
    private val thumbnailUrl: String? = null,
    private val imageUrl: String? = null,
    private val imageWidth: Int = 0,
    private val imageHeight: Int = 0,
) : BaseGalleryBean() {
    override fun getId(): String = photoId
    override fun getGalleryName(): String = name ?: ""
    override fun getIconThumbnailPath(): String = thumbnailUrl ?: imageUrl ?: ""
    override fun getDownloadPath(): String = imageUrl ?: ""
    override fun getWidth(): Int = imageWidth
    override fun getHeight(): Int = imageHeight
}
