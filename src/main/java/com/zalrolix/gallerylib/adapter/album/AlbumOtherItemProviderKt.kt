/*
 * Maps a gallery item to the icon for the special screenshots, downloads and documents folders,
 * and returns 0 as "no icon" for any other folder name, any other folder type and any bean that is
 * not a Folder.
 */
package com.zalrolix.gallerylib.adapter.album

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.photoart.R

fun BaseGalleryBean.getIconRes(): Int {
    if (this is Folder) {
        when(folderType) {
            Folder.FolderType.FOLDER_TYPE_OTHER -> {
                return when(folderName) {
                    Folder.SCREENSHOTS_FOLDER -> R.drawable.g_screenshots_icon
                    Folder.DOWNLOADS_FOLDER -> R.drawable.g_downloads_icon
                    Folder.DOCUMENTS_FOLDER -> R.drawable.g_documents_icon
                    else -> 0
                }
            }
            else -> {}
        }
    }
    return 0
}
