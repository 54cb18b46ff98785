package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem

/**
 * Runs one deferred action with no arguments, chosen by mode, and casts three untyped captured
 * values to the types that mode needs. Mode 0 sets the fragment's isCreatingItem before calling
 * FPAManager.handleCreateItem, so repeated calls do nothing while the flag stays true. Mode 1
 * calls the captured block with the cart item and main option. Any other mode copies the
 * background color state into the setter state, then clears the third state to null. A value of
 * the wrong type throws ClassCastException.
 */
internal class DeferredActionLambda(
    private val primary: Any?,
    private val mode: Int,
    private val secondary: Any?,
    private val tertiary: Any?
) : Function0<Unit> {
    override fun invoke() {
        run {
            when (mode) {
                0 -> {
                    val fragment = primary as PDPFragment
                    val itemId = secondary as String
                    val createItemParams = tertiary as CreateItemParams
                    // Only start item creation once per fragment.
                    if (!fragment.isCreatingItem) {
                        fragment.isCreatingItem = true
                        FPAManager.handleCreateItem(fragment.requireActivity(), createItemParams, null, itemId)
                    }
                    return
                }

                1 -> {
                    val block = primary as (ShoppingCartItem, MainOption) -> Unit
                    val item = secondary as ShoppingCartItem
                    val option = tertiary as MainOption
                    block(item, option)
                    return
                }

                else -> {
                    val setter = primary as MutableState<Color>
                    val backgroundColor: State<Color> = secondary as MutableState<Color>
                    val clearAnchor = tertiary as MutableState<Any?>
                    setter.value = backgroundColor.value
                    clearAnchor.value = null
                    return
                }
            }
        }
    }
}
