package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2

/**
 * The years that have photos, newest first; tapping one opens its months.
 */
class LocalYearsAlbumsPage : BaseLocalAlbumsPage() {
    override suspend fun loadAlbums(): List<Any> =
        LocalRepositoryV2.getInstance().loadFolders().filter { it.folderType == Folder.FolderType.FOLDER_TYPE_YEAR }
}
