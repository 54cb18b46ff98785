/*
 * Searches photos in the repository and passes the result data to auto-selection.
 */
package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2

suspend fun LocalMainPage.loadSearchResults() {
    LocalRepositoryV2.getInstance().searchPhotos().also {
        doAutoSelectPhoto(it.data)
    }
}
