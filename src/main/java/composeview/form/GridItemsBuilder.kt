/*
 * Acts as the content lambda for a lazy grid. When invoked with the grid scope, it adds one item
 * per entry of children.addition.list, and each item renders through a single shared
 * GridItemContent at its own position. The variant index is passed through unchanged, and
 * GridItemContent makes the visual choice.
 */
package composeview.form

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ListItem

class GridItemsBuilder(
    val index: Int,
    val selectedState: MutableState<String>,
    val children: Children,
    val onSelect: (ListItem, String) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
            // A single GridItemContent serves every cell; inside the items lambdas, index is the
            // cell position and shadows the class property.
            val item = GridItemContent(index, selectedState, children, onSelect)
        return when(index) {
            0 -> {
               // The item count is read on each invocation; an empty list adds no items.
               scope.items(children.addition.list.size) { index ->
                   with(item) { Content(index) }
               }
            }
            1 -> {
                scope.items(children.addition.list.size) { index ->
                    with(item) { Content(index) }
                }
            }
            else -> {
                scope.items(children.addition.list.size) { index ->
                    with(item) { Content(index) }
                }
            }
        }
    }
}
