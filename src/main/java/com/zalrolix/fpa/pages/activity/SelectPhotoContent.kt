/*
 * Top-level layout chooser. It collects the view model's layout and template flows as state and
 * creates a pager whose page count follows the template list. It then places the pager and its
 * indicators inside BoxWithConstraints so the child can read the available width.
 */
package com.zalrolix.fpa.pages.activity

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.zalrolix.ucd.model.CanvasLayout
import com.zalrolix.ucd.model.UCDFullData

@Composable
fun SelectPhotoContent(activity: SelectPhotoHolderActivity) {
    val layouts: State<List<CanvasLayout>> = activity.viewModel.canvasLayouts.collectAsState()
    val templates: State<List<UCDFullData>> = activity.viewModel.fullDataList.collectAsState()
    val pagerState: PagerState = rememberPagerState(pageCount = { templates.value.size })

    val initPage: String? = activity.viewModel.configurations?.canvasDefaultLayoutId

    // -1 when the default layout is not in the list
    val index: Int = layouts.value.indexOfFirst { it.id == initPage }.takeIf { it >= 0 } ?: -1

    // Keyed on both lists, so the pager jumps back to the default layout's index each time either
    // list emits a new value.
    LaunchedEffect(layouts.value, templates.value) {
        pagerState.scrollToPage(index)
    }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        BoxConstraintsContent(activity, pagerState, layouts, templates)
    }
}
