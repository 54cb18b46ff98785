package com.zalrolix.gallerylib.local.bean

import android.net.Uri
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoOnlyModeManager

/**
 * A photo of the device's media store.
 */
class LocalBean(
    private val mediaId: Long,
    val uri: Uri,
    val displayName: String,
    val relativePath: String,
    val mimeType: String,
    private val photoWidth: Int,
    private val photoHeight: Int,
    val dateTaken: Long,
    val media_type: Int,
) : BaseGalleryBean() {

    override fun getId(): String = mediaId.toString()

    override fun getGalleryName(): String = displayName

    override fun getIconThumbnailPath(): String = uri.toString()

    override fun getDownloadPath(): String = uri.toString()

    override fun getWidth(): Int = photoWidth

    override fun getHeight(): Int = photoHeight

    override fun getGalleryMimeType(): String = mimeType

    override fun getGalleryModifyTimestamp(): Long = dateTaken

    override fun isImageType(): Boolean = mimeType.startsWith("image/")

    /** Whether the photo is one of the best photos found (BestPhotoOnlyModeManager.bestPhotoUris). */
    val isBestPhoto: Boolean
        get() = uri.toString() in BestPhotoOnlyModeManager.bestPhotoUris
}
