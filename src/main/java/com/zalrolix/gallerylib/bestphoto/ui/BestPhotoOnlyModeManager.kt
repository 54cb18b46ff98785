package com.zalrolix.gallerylib.bestphoto.ui

import com.zalrolix.gallerylib.local.bean.LocalBean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The "best photos only" mode of the local gallery: while it is on, photo lists keep only the
 * photos among bestPhotoUris.
 */
object BestPhotoOnlyModeManager {
    val bestPhotoOnlyModeFlow = MutableStateFlow(false)

    @Volatile
    var bestPhotoUris: Set<String> = emptySet()

    fun filterPhotos(photos: List<LocalBean>): List<LocalBean> =
        if (!bestPhotoOnlyModeFlow.value) photos else photos.filter { it.uri.toString() in bestPhotoUris }
}
