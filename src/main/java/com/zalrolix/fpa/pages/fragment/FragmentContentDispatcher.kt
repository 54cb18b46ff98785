/*
 * Renders one of five composable bodies chosen by kind. first and second are the collaborators
 * each body needs, and p1 is the value supplied at call time. invoke passes the composer and flags
 * through to an inner composable lambda, whose Content casts first, second and p1 to the types its
 * branch expects. Handlers and builders made from the collaborators are wrapped in remember keyed
 * on those objects. The same instance is therefore reused across recompositions until a key
 * changes.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.ProductItem

import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel

// Composable content lambdas of several fragments; kind selects which one this instance renders.
class FragmentContentDispatcher(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Function3<Any, Composer, Int, Unit> {

    // A composable one-argument lambda is compiled to a ComposableLambda, called with (argument,
    // composer, changed flags)
    private val content: @Composable (Any) -> Unit = { p1 -> Content(p1) }

    /**
     * The argument, composer and changed bitmask are passed through unchanged, so the inner lambda
     * sees exactly the caller's recomposition flags.
     */
    override fun invoke(p1: Any, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(p1, composer, changed)
    }

    @Composable
    private fun Content(p1: Any) {
        // Any kind outside 0 to 3 takes the last branch, which expects first to be a MutableState
        // and p1 to be a ProductItem; other types throw ClassCastException.
        when (kind) {
            0 -> {
                // FilterListView: one FilterItemView per option of the filter item.
                val item = first as CategoryFilterItem
                @Suppress("UNCHECKED_CAST")
                val onOptionClick = second as (CategoryFilterItem, CategoryFilterOption) -> Unit
                // Options are emitted in list order, and an empty options list renders nothing.
                for (option in item.options) {
                    FilterItemView(item, option, onOptionClick)
                }
            }
            1 -> {
                // ChooseYourDesignFragment content: the design page for the loaded data.
                val fragment = first as ChooseYourDesignFragment
                val viewModel = second as ChooseYourDesignViewModel
                @Suppress("UNCHECKED_CAST")
                val data = p1 as List<NavStructure>
                // Keyed on both objects, so a new handler is built only when the fragment or view
                // model instance changes.
                val onDesignSelected = remember(fragment, viewModel) {
                    MultiActionHandler(2, fragment, viewModel)
                }
                // Each design the page reports is forwarded to the remembered handler. p1 is read
                // only in this branch and the last one.
                ChooseYourDesignPage(data) { onDesignSelected(it) }
            }
            2 -> {
                // HangingOptionsFragment content: the extra options page.
                val viewModel = first as HangingOptionsViewModel
                val fragment = second as HangingOptionsFragment
                val onExtraOption = remember(viewModel, fragment) {
                    CallbackLambda(10, viewModel, fragment)
                }
                // The page's callback takes no argument, so the remembered handler is called with
                // none.
                ExtraOptionsPage { onExtraOption() }
            }
            3 -> {
                // SearchSuggestion card content: the suggestion list on a full-size background.
                @Suppress("UNCHECKED_CAST")
                val dataList = first as List<Any>
                @Suppress("UNCHECKED_CAST")
                val onItemClick = second as (Any) -> Unit
                // The Box fills the space the card gives it and paints white behind the list.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    content = {
                        LazyColumn(
                            contentPadding = PaddingValues(horizontal = 15.dp),
                            content = remember(dataList, onItemClick) {
                                // Remembering the builder keeps the LazyColumn content the same
                                // object while dataList and onItemClick are unchanged.
                                LazyItemsBuilder(dataList, onItemClick, 2)
                            }
                        )
                    }
                )
            }
            else -> {
                // SearchResultAnimatedContent: one result cell; the selectable flag keeps its default.
                val selectedState = first as MutableState<*>
                @Suppress("UNCHECKED_CAST")
                val onItemClick = second as (ProductItem) -> Unit
                val product = p1 as ProductItem
                CategoryItemView(product, selectedState = selectedState, onItemClick = onItemClick)
            }
        }
    }
}
