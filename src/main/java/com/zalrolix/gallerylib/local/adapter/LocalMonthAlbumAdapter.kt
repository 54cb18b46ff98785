/*
 * Chooses view types for Folder items in the month album list.
 */
package com.zalrolix.gallerylib.local.adapter

import com.zalrolix.gallerylib.adapter.album.BaseAlbumProviderMultiAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.bean.Folder

class LocalMonthAlbumAdapter(isStoreSelectMode: Boolean) :
    BaseAlbumProviderMultiAdapter<Folder>(isStoreSelectMode) {

    override fun getAlbumItemType(item: BaseGalleryBean): Int {
        // Only year-group folders get type 2 and all other folder types get 0. A non-Folder item
        // fails the cast.
        return when ((item as Folder).folderType) {
            Folder.FolderType.FOLDER_TYPE_YEAR_GROUP -> 2
            else -> 0
        }
    }
}
