/*
 * Adapts a no-argument callback to LocalPhotosLibraryPage.onDateRangeClick, forwarding each call.
 */
package com.zalrolix.gallerylib.local.fragment

private class InitHeaderViewDateRangeClick(private val receiver: LocalPhotosLibraryPage) : () -> Unit {
    override fun invoke() = receiver.onDateRangeClick()
}
