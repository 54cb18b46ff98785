package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2

/**
 * The months of the "year" argument that have photos; tapping one opens its photos.
 */
class LocalMonthAlbumsPage : BaseLocalAlbumsPage() {
    override suspend fun loadAlbums(): List<Any> =
        LocalRepositoryV2.getInstance().getAlbumsOfYear(requireArguments().getInt("year"))
}
