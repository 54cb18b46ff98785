/*
 * Album list adapter for local Folder items; itemTypeOf maps year folders to view type 1, which is
 * the YearAlbumItemProvider type, and every other folder to 0.
 */
package com.zalrolix.gallerylib.adapter.album

import com.google.firebase.remoteconfig.e
import com.alnoro.wrenda.commonlibrary.view.BackgroundCategoryCallback
import com.zalrolix.gallerylib.local.bean.Folder

class LocalAlbumListAdapter(callback: BackgroundCategoryCallback, switchedFunction0: e) :
    AlbumListAdapter<Folder>(callback, switchedFunction0) {


    override fun itemTypeOf(item: Folder): Int {
        return if (item.folderType == Folder.FolderType.FOLDER_TYPE_YEAR) 1 else 0
    }
}
