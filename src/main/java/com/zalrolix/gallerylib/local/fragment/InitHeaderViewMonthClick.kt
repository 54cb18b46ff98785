package com.zalrolix.gallerylib.local.fragment

/**
 * Forwards header month chip taps, with year and month, to onMonthClick.
 */
private class InitHeaderViewMonthClick(private val receiver: LocalPhotosLibraryPage) : (Int?, Pair<String, Long>) -> Unit {
    override fun invoke(param1: Int?, param2: Pair<String, Long>) = receiver.onMonthClick(param1, param2)
}
