package com.zalrolix.gallerylib.local.util

/** The recent months photos page: how many months back, and the month filter ("" for none). */
data class LocalRecentMonthAlbumId(val dateRange: Int, val monthFilter: String)
