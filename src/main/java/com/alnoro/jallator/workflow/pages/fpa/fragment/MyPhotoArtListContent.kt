/*
 * Renders the photo art list. An empty list shows a centered placeholder text. Otherwise it
 * collects the view model's loading flow, reports scroll and loading status back to the fragment
 * through effects, and hands the items to MyPhotoArtPage with three callbacks.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalrolix.fpa.model.MyPhotoArtItem
import com.zalrolix.photoart.R

class MyPhotoArtListContent(
    private val fragment: MyPhotoArtFragment
) {

    /** Shows the loaded photo art items, or a placeholder text when there are none. */
    @Composable
    fun Content(items: List<MyPhotoArtItem>) {
        if (items.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.its_lonely_in_here),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        } else {
            val loading = fragment.viewModel.loadingFlow.collectAsStateWithLifecycle()
            // Keyed on the item list, so the fragment reapplies its scroll status each time a
            // different list arrives.
            LaunchedEffect(items, {
                fragment.applyScrollStatus()
            })
            // Keyed on the loading flag, so applyLoadingStatus runs once per change of that flag
            // rather than on every recomposition.
            LaunchedEffect(loading.value, {
                fragment.applyLoadingStatus(loading.value)
            })

            // Remembered per fragment, so the page gets the same callback instances across
            // recompositions. Mode 0 enters select mode and mode 1 opens the clicked item.
            val onEnterSelect = remember(fragment) { MyPhotoArtItemAction(fragment, 0) }
            val onItemClick = remember(fragment) { MyPhotoArtItemAction(fragment, 1) }
            // The selection callback only writes the selected flag onto the item.
            val onSelectItem = remember(fragment) { PhotoArtContentLambda(fragment) }
            MyPhotoArtPage(
                items,
                loading.value,
                onEnterSelect,
                onItemClick,
                onSelectItem,
                listState = fragment.listState
            )
        }
    }
}
