/*
 * An album page whose album list comes straight from the shared repository's loadAlbums, with no
 * filtering.
 */
package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2

class LocalMyAlbumsPage : BaseLocalAlbumsPage() {
    companion object {
    }

    override suspend fun loadMyAlbums(): List<Folder> {
        return LocalRepositoryV2.getInstance().loadAlbums()
    }
}
