/*
 * Chooses view types for Folder items in an album list.
 */
package com.zalrolix.gallerylib.local.adapter

import com.zalrolix.gallerylib.adapter.album.BaseAlbumProviderMultiAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.bean.Folder

class LocalAlbumAdapter(isStoreSelectMode: Boolean) :
    BaseAlbumProviderMultiAdapter<Folder>(isStoreSelectMode) {

    /**
     * Albums-title and years-title folders get type 2 and every other folder type gets 0. A
     * non-Folder item throws ClassCastException at the cast.
     */
    override fun getAlbumItemType(item: BaseGalleryBean): Int {
        return when ((item as Folder).folderType) {
            Folder.FolderType.FOLDER_TYPE_ALBUMS_TITLE,
            Folder.FolderType.FOLDER_TYPE_YEARS_TITLE -> 2
            else -> 0
        }
    }
}
