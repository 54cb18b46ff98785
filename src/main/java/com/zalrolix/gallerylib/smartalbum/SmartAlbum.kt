package com.zalrolix.gallerylib.smartalbum

import java.time.LocalDate

/**
 * One smart album: photos taken together in time and place. It tells how many photos it holds, the
 * days of its first and last photo, whether its photos carry a location and how far (in km) that is
 * from the detected home (null when unknown), and whether it is an outdoor ("open") or nature
 * album.
 */
data class SmartAlbum(
    val id: String,
    val name: String,
    val photoCount: Int,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val hasLocation: Boolean,
    val distanceFromHome: Double?,
    val isOpen: Boolean,
    val isNature: Boolean,
)
