package com.zalrolix.gallerylib.onedrive.bean

import com.onedrive.sdk.extensions.Item
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * A OneDrive file or folder. isFake marks an entry that stands for a group of pictures rather than
 * an item of the drive.
 */
open class OneDriveBean(val item: Item) : BaseGalleryBean() {

    var isFake: Boolean = false

    override fun getId(): String = item.id ?: ""

    override fun getGalleryName(): String = item.name ?: ""

    override fun getWidth(): Int = item.image?.width ?: 0

    override fun getHeight(): Int = item.image?.height ?: 0

    /** A picture file; folders and other files are not. */
    override fun isImageType(): Boolean =
        item.folder == null && (item.image != null || item.file?.mimeType?.startsWith("image/") == true)
}
