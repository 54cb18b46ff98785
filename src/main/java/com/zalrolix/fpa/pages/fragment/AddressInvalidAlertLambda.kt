/*
 * Routes one two-argument callback shape to several behaviours chosen by caseId. Cases 0 and 3
 * pass a filter item and option to selectFilterOption, and case 1 calls a stored function. Cases
 * 2, 4 and the default read the two arguments as a Composer and a change mask and emit UI through
 * runComposable. The target must match what the chosen case casts it to, or that cast throws
 * ClassCastException.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.fpa.common.PhotoArtApp
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.model.UCDSubTemplate

// One class serves several two-argument lambdas; caseId picks which one runs.
@Suppress("UNCHECKED_CAST")
class AddressInvalidAlertLambda(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            0 -> {
                // Case 0 reaches the view model through the fragment, while case 3 holds the view
                // model directly.
                val fragment = target as CategoryFragment
                val item = first as CategoryFilterItem
                val option = second as CategoryFilterOption
                fragment.viewModel.selectFilterOption(item, option)
            }
            1 -> {
                val function = target as (UCDSubTemplate, UCDNonDataUIState?) -> Any?
                val template = first as UCDSubTemplate
                // The state may be null and is passed on as it is.
                val state = second as UCDNonDataUIState?
                function(template, state)
            }
            2 -> {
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
            3 -> {
                val model = target as FPACategoryViewModel
                val item = first as CategoryFilterItem
                val option = second as CategoryFilterOption
                model.selectFilterOption(item, option)
            }
            4 -> {
                val e: Throwable = target as FPAAddressInvalidException
                runComposable(first, second) {
                    val message = e.message
                    // A message of null is shown as empty text rather than failing.
                    Text(text = message ?: "", fontSize = 16.sp)
                }
            }
            else -> {
                // Any caseId other than 0 to 4 expects a String target and shows it at the same
                // 16sp size as case 4.
                val text = target as String
                runComposable(first, second) {
                    Text(text = text, fontSize = 16.sp)
                }
            }
        }
        // Every case discards its own result, including the value of case 1's function, so callers
        // always get Unit.
        return Unit
    }

    // A composable lambda compiles to a (Composer, Int) function; run it with the caller's composer.
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
