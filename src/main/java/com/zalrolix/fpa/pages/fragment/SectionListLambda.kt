/*
 * Provides single-argument callbacks that share one list, with caseId choosing the behaviour.
 * Cases 0, 1 and the default take a position and return a property of the element at that
 * position. Case 2 fills a LazyListScope with one lazy item per element. A position out of range,
 * or an element of the wrong type, makes the call throw.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zalrolix.fpa.common.view.ItemKeyLambda
import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.model.ShoppingCartItem

// One class serves several list-backed lambdas; caseId picks which one runs.
@Suppress("UNCHECKED_CAST")
class SectionListLambda(
    @JvmField val list: List<*>,
    @JvmField val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val index = arg as Int
                return (list[index] as NavStructure).sectionScrollStyle
            }
            1 -> {
                val index = arg as Int
                // For example, if the element at position 3 has a null boxId, the key is 3.
                val boxId = (list[index] as SectionCategory).boxId
                // Fall back to the position when the section has no box id.
                return boxId ?: index
            }
            // Case 2 declares list.size items and gives the key, content-type and content
            // callbacks the same list, so each position maps to the same element in all three.
            2 -> {
                val scope = arg as LazyListScope
                val itemKey = ItemKeyLambda(24)
                val list = this.list
                scope.items(
                    list.size,
                    `FrameOptionsFragmentKt$FrameOptionsPage$lambda$2$0$0$$inlined$items$default$2`(itemKey, list) as (Int) -> Any,
                    `FrameOptionsFragmentKt$FrameOptionsPage$lambda$2$0$0$$inlined$items$default$3`(list) as (Int) -> Any?,
                    composableLambdaInstance(
                        802480018, true,
                        `FrameOptionsFragmentKt$FrameOptionsPage$lambda$2$0$0$$inlined$items$default$4`(list)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                // Items are only registered here, and their content is composed later as they
                // scroll into view.
                return Unit
            }
            else -> {
                val index = arg as Int
                // The default case returns the cart item's itemViewType for any caseId other than
                // 0 to 2.
                return (list[index] as ShoppingCartItem).itemViewType
            }
        }
    }
}
