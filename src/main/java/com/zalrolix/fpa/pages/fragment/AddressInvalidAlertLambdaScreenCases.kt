package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// cases of AddressInvalidAlertLambda that name members no file holds, of earlier versions of the
// category and search pages: cases 0 and 3 (the category view model's selectFilterOption) and case 2
// (SearchFragment.searchViewModel, SearchTopBarContent, SearchBodyContent). No built file constructs
// these cases; the cart builds case 4.
// One function per case; only the "N ->" of the when-branch is left out.

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrolix.fpa.common.PhotoArtApp
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption

/** AddressInvalidAlertLambda case 0 */
@Suppress("UNCHECKED_CAST")
internal fun AddressInvalidAlertLambda.case0(first: Any?, second: Any?) {
                // Case 0 reaches the view model through the fragment, while case 3 holds the view
                // model directly.
                val fragment = target as CategoryFragment
                val item = first as CategoryFilterItem
                val option = second as CategoryFilterOption
                fragment.viewModel.selectFilterOption(item, option)
}

/** AddressInvalidAlertLambda case 2 */
@Suppress("UNCHECKED_CAST")
internal fun AddressInvalidAlertLambda.case2(first: Any?, second: Any?) {
                val fragment = target as SearchFragment
                // The first argument is the caller's Composer and the second is its change mask,
                // and both reach the block unchanged.
                runComposable(first, second) {
                    // viewModel() resolves the instance from the composition's
                    // ViewModelStoreOwner, so repeated runs get the same model.
                    val model: FPACategoryViewModel = viewModel()
                    val queryState = fragment.searchViewModel.queryState
                    val bodyState = fragment.searchViewModel.bodyState
                    val topBarState = fragment.searchViewModel.topBarState
                    // The same requester goes to the top bar content, so focus is managed from
                    // there.
                    val requester = FocusRequester()
                    // The top bar and the body both share queryState and the model, so a query
                    // typed in the bar drives what the body shows.
                    PhotoArtApp(
                        rememberComposableLambda(
                            311294037, true,
                            SearchTopBarContent(queryState, requester, fragment, topBarState, model)
                        ) as @Composable () -> Unit,
                        content = rememberComposableLambda(
                            524911123, true,
                            SearchBodyContent(queryState, fragment, model, bodyState)
                        ) as @Composable () -> Unit
                    )
                }
}

/** AddressInvalidAlertLambda case 3 */
@Suppress("UNCHECKED_CAST")
internal fun AddressInvalidAlertLambda.case3(first: Any?, second: Any?) {
                val model = target as FPACategoryViewModel
                val item = first as CategoryFilterItem
                val option = second as CategoryFilterOption
                model.selectFilterOption(item, option)
}
