/*
 * Switches a search screen's app bar between an editing bar and a results bar according to
 * searchActive. It also supplies a colour picker whose submit and clear actions write search
 * state. Turning searchActive on shows the editing bar and focuses its query field; turning it off
 * shows the keyword and a cart count.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zalrolix.fpa.common.view.OnResumeEffect
import com.zalrolix.fpa.composeview.picker.ColorPickerModel
import com.zalrolix.fpa.composeview.picker.HsvColorPickerContent
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel

class SearchPickerContentLambda(
    val searchActive: MutableState<Boolean>,
    val queryFocusRequester: FocusRequester,
    val searchFragment: SearchFragment,
    val queryState: State<String>,
    val viewModel: FPACategoryViewModel,
) {
    @Composable
    operator fun invoke() {
        val searchActive = searchActive.value
        // The effect is keyed on the flag, so it restarts on every change, but it requests focus
        // only when the flag is now true. Effects run after composition, so the editing bar
        // holding the requester already exists at that point.
        LaunchedEffect(searchActive) {
            if (this@SearchPickerContentLambda.searchActive.value) {
                queryFocusRequester.requestFocus()
            }
        }
        if (searchActive) {
            SearchStateAppBarView(
                focusRequester = queryFocusRequester,
                onCancel = { onSearchCancel(searchFragment) },
                onQueryChange = { onQueryChange(viewModel, searchFragment, it) },
                onSearch = { onSearchSubmit(searchFragment) },
            )
        } else {
            // The count is seeded from FPACartCountManager.count each time this branch enters
            // composition, so coming back from the editing bar reads it again.
            val cartCount = remember { mutableStateOf(FPACartCountManager.count) }
            OnResumeEffect(searchFragment) {
                refreshCount(cartCount)
            }
            SearchResultAppBar(
                keyword = queryState.value,
                count = cartCount.value,
                onBack = { onBack(searchFragment) },
                onFilter = { onFilter(searchFragment) },
                onSort = { onSort(searchFragment) },
                onMore = { onMore(searchFragment) },
            )
        }
    }
}

@Composable
@Suppress("FunctionNaming")
fun ColorPickerGrid(
    model: ColorPickerModel,
    visible: ArrayList<Int>,
    selectedColor: MutableState<Int?>,
    queryState: MutableState<String>,
    searchActive: MutableState<Boolean>,
) {
    // Submitting turns searchActive on; clearing resets the selected colour to null and empties
    // the query. selectedColor is only written here and is never passed to the picker.
    HsvColorPickerContent(
        model = model,
        visible = visible,
        onSubmit = {
            searchActive.value = true
        },
        onClear = {
            selectedColor.value = null
            queryState.value = ""
        },
    )
}
