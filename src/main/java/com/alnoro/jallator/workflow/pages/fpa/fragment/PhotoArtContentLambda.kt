/*
 * Builds the fragment's Compose tree inside PhotoArtApp, registers a resume callback, and renders
 * the list through LoadingStateContainer. Used as a two-argument function, it stores an item's
 * selection state.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalrolix.fpa.common.PhotoArtApp
import com.zalrolix.fpa.common.view.LoadingStateContainer
import com.zalrolix.fpa.common.view.OnResumeEffect
import com.zalrolix.fpa.model.MyPhotoArtItem

/**
 * Compose content of [MyPhotoArtFragment], also used as the item selection callback of its page.
 */
class PhotoArtContentLambda(
    private val fragment: MyPhotoArtFragment
) : (MyPhotoArtItem, Boolean) -> Unit {

    @Composable
    fun Content() {
        PhotoArtApp(null, true) {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // Remembered per fragment, so OnResumeEffect keeps the same callback instance across
            // recompositions.
            val onResume = remember(fragment) { FragmentActionFunction(fragment, 0) }
            OnResumeEffect(viewLifecycleOwner, onResume)
            LoadingStateContainer(fragment.viewModel) { items ->
                MyPhotoArtListContent(fragment).Content(items)
            }
        }
    }

    override fun invoke(item: MyPhotoArtItem, selected: Boolean) {
        fragment.viewModel
        // Selection is kept on the item object itself, so every holder of that item sees the
        // change.
        item.isSelected = selected
    }
}
