package com.zalrolix.screens.mydeals.upsell.product

/**
 * Posted to the tote page's pager when the page of the current index is already built: once laid
 * out, its frame is drawn again (kind 1) instead of rebuilding the pager.
 */
class PagerRefreshTask(val fragment: ToteFragment, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.refreshPhotoFrame(null)
        }
    }
}
