/*
 * Maps root-screen Folder items to view types for the base root adapter.
 */
package com.zalrolix.gallerylib.local.adapter

import com.zalrolix.gallerylib.adapter.album.BaseRootAlbumProviderMultiAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.bean.Folder

class LocalMainAdapter : BaseRootAlbumProviderMultiAdapter<Folder>() {

    override fun getAlbumItemType(item: BaseGalleryBean): Int {
        // View type by the folder type's position in Folder.FolderType
        return when ((item as Folder).folderType.ordinal) {
            0, 1 -> 0
            2, 6, 8 -> 2
            9 -> 5
            10 -> 3
            11 -> 4
            12 -> 6
            13 -> 7
            else -> 0
        }
    }
}
