package com.zalrolix.gallerylib.instagram.bean

import com.google.gson.annotations.SerializedName
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * One Instagram media item as the Graph API returns it. media_type is IMAGE, VIDEO or
 * CAROUSEL_ALBUM (an album whose photos are its children).
 */
class InstagramBean(
    @SerializedName("id") val mediaId: String? = null,
    val media_type: String? = null,
    val media_url: String? = null,
    val thumbnail_url: String? = null,
    val caption: String? = null,
    val timestamp: String? = null,
) : BaseGalleryBean() {

    override fun getId(): String = mediaId ?: ""

    override fun getGalleryName(): String = caption ?: ""

    override fun getIconThumbnailPath(): String = thumbnail_url ?: media_url ?: ""

    override fun getDownloadPath(): String = media_url ?: ""

    override fun isImageType(): Boolean = media_type == "IMAGE"
}
