/*
 * Adapts a year-and-month callback to LocalPhotosLibraryPage.onMonthClick, passing both arguments
 * through unchanged.
 */
package com.zalrolix.gallerylib.local.fragment

private class InitHeaderViewMonthClick(private val receiver: LocalPhotosLibraryPage) : (Int?, Pair<String, Long>) -> Unit {
    override fun invoke(year: Int?, monthName: Pair<String, Long>) = receiver.onMonthClick(year, monthName)
}
