package com.zalrolix.gallerylib.local.util

/** The best photos of the recent months: how many months back, and the month filter ("" for none). */
data class LocalRecentMonthBestPhotosId(val dateRange: Int, val monthFilter: String)
