/*
 * Loads the albums of one year, taken from the required "year" fragment argument, via
 * LocalRepositoryV2.
 */
package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2

class LocalYearMonthAlbumsPage : BaseLocalAlbumsPage() {
    override suspend fun loadAlbums(): List<Any> {
        // With no arguments set, requireNotNull throws IllegalArgumentException.
        return LocalRepositoryV2.getInstance().getAlbumsOfYear(
            requireNotNull(arguments) {
                "The year argument is required"
            }.getInt("year")
        )
    }

    companion object
}
