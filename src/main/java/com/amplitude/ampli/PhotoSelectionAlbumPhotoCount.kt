/*
 * Builds the "PhotoSelection.Album.PhotoCount" event, copying album, photo count, workflow and the
 * optional source into a mutable property map.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PhotoSelectionAlbumPhotoCount(

    /**
     * which album is selected
     */
    album: String,

    /**
     * Number of photos in the album
     */
    albumPhotos: Int,

    workFlow: String,

    /**
     * Photo source
     */
    source: String? = null

) : BaseEvent() {

    init {
        eventType = "PhotoSelection.Album.PhotoCount"
        eventProperties = buildMap<String, Any?> {
            put("album", album)
            put("albumPhotos", albumPhotos)
            // Source is put only when non-null, so a call with source left null yields just album,
            // albumPhotos and workFlow as keys.
            source?.let { put("source", it) }
            put("workFlow", workFlow)
        }.toMutableMap()
    }
}
