/*
 * Shows a group of images as a non-image entry whose gallery name is a fixed localized string read
 * at construction.
 */
package com.zalrolix.gallerylib.onedrive.viewmodel

import com.onedrive.sdk.extensions.Item
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.onedrive.bean.OneDriveBean
import com.zalrolix.photoart.R

class FakeFolder(it: Item): OneDriveBean(it) {
    override fun isImageType() = false

    val folderName = R.string.g_in_this_folder.resToString()

    override fun getGalleryName(): String = folderName
}
