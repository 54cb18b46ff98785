/*
 * The search results screen's filter sheet builder, kept apart from ChannelSelectRegistration.kt so
 * that file builds while the search results screen (swbusiness.components.searchresult) is missing.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterView
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultsAction
import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultsBiCallback
import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultsCallback
import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultsFragment
import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultsStateCallback
import com.zalrolix.swbusiness.components.searchresult.screens.SheetStateCallback

/** Bottom sheet content of the search results screen holding the category filter. */
fun searchResultsFilterSheetContent(
    data: CategoryFilterViewData,
    fragment: SearchResultsFragment,
    sheetState: MutableState<*>
): @Composable ColumnScope.() -> Unit = {
    CategoryFilterView(
        Modifier
            .height(400.dp)
            .navigationBarsPadding()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        data,
        remember(fragment) { SearchResultsCallback(fragment, 1) },
        remember(fragment) { SearchResultsBiCallback(fragment, 0) },
        remember(fragment) { SearchResultsStateCallback(fragment, sheetState) },
        remember(fragment) { SearchResultsAction(fragment, 0) },
        remember { SheetStateCallback(sheetState, 2) }
    )
}
