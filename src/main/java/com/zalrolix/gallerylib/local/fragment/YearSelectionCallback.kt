package com.zalrolix.gallerylib.local.fragment

/** Told the year picked in the year picker sheet. */
fun interface YearSelectionCallback {
    fun invoke(year: Int)
}
