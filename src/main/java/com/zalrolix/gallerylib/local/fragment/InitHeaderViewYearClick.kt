/*
 * Adapts a nullable-year callback to LocalPhotosLibraryPage.onYearClick, passing the year through
 * unchanged.
 */
package com.zalrolix.gallerylib.local.fragment

private class InitHeaderViewYearClick(private val receiver: LocalPhotosLibraryPage) : (Int?) -> Unit {
    override fun invoke(year: Int?) = receiver.onYearClick(year)
}
