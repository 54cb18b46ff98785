/*
 * Album list adapter for local Folder items; itemTypeOf maps year folders to view type 1, which is
 * the YearAlbumItemProvider type, and every other folder to 0.
 */
package com.zalrolix.gallerylib.adapter.album

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.bean.Folder

class LocalAlbumListAdapter(val onItemClick: (BaseGalleryBean) -> Unit, getParentWidth: () -> Int) :
    AlbumListAdapter<Folder>(onItemClick, getParentWidth) {


    override fun getItemTypeOf(item: BaseGalleryBean): Int {
        return if (item is Folder && item.folderType == Folder.FolderType.FOLDER_TYPE_YEAR) 1 else 0
    }
}
