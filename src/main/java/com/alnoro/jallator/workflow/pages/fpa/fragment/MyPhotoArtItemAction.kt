package com.alnoro.jallator.workflow.pages.fpa.fragment

import com.zalrolix.fpa.model.MyPhotoArtItem

/**
 * Item callback of the photo art page: mode 0 switches the page into select mode,
 * any other mode opens the item.
 */
internal class MyPhotoArtItemAction(
    private val fragment: MyPhotoArtFragment,
    private val mode: Int
) : (MyPhotoArtItem) -> Unit {

    override fun invoke(item: MyPhotoArtItem) {
        // Mode 0 ignores the item. Every other mode opens it.
        when (mode) {
            0 -> fragment.viewModel.setSelectMode(true)
            else -> {
                val viewModel = fragment.viewModel
                // requireActivity throws if the fragment is not attached to an activity.
                val activity = fragment.requireActivity()
                viewModel.onItemClick(activity, item)
            }
        }
    }
}
