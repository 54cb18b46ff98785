/*
 * Builds Compose content whose layout is chosen by caseIndex. Case 0 draws a full-width row with
 * an apply button and a negative button for a category filter, case 1 hands off to searchView, and
 * any other index draws a text button for one cart item. The constructor arguments are loosely
 * typed and cast per case, so passing the wrong kinds for a case throws ClassCastException during
 * composition. Click handlers are CallbackLambda, StateCallbackLambda and CartItemCallbackLambda
 * instances kept in remember, and invoke runs the body with the Composer the runtime supplies.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.swbusiness.data.CategoryFilterViewData

class ComposeContentLambda(
    val stateOrRef: Any?,
    val callback: Function<*>?,
    val payload: Any?,
    val caseIndex: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Moves the cart arguments into the primary slots and fixes caseIndex 2, which no case
     * matches, so it always reaches the cart text button branch.
     */
    constructor(
        callback: Function2<*, *, *>,
        item: ShoppingCartItem,
        state: MutableState<*>,
    ) : this(state, callback, item, 2)

    // Composable body; run through its compiled (Composer, Int) form in invoke.
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        when (caseIndex) {
            0 -> {
                // Case 0 expects a Boolean state, an optional no-argument apply handler and the
                // filter data shown on the apply button.
                val state = stateOrRef as MutableState<Boolean>
                val onApply = callback as (() -> Unit)?
                val data = payload as CategoryFilterViewData
                Row(modifier = Modifier.fillMaxWidth().padding(15.dp)) {
                    // Keyed on state and onApply, so the handler is rebuilt only when one of them
                    // changes; CallbackLambda case 4 flips the Boolean state and then calls
                    // onApply if it is not null.
                    val onApplyClick = remember(state, onApply) {
                        CallbackLambda(4, state, onApply) as () -> Unit
                    }
                    Button(
                        onClick = onApplyClick,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(com.zalrolix.photoart.R.color.colorPrimary),
                            contentColor = Color.White,
                        ),
                        content = rememberComposableLambda(
                            1216973958,
                            true,
                            ButtonContentLambda(data, 4)
                        ) as @Composable RowScope.() -> Unit,
                    )
                    Spacer(Modifier.width(10.dp))
                    // Keyed on state alone, because the negative handler is given nothing else.
                    val onNegativeClick = remember(state) {
                        StateCallbackLambda(state, 5) as () -> Unit
                    }
                    Button(
                        onClick = onNegativeClick,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(com.zalrolix.photoart.R.color.button_negative),
                            contentColor = FPAThemeConst.colors.negativeButtonContent,
                        ),
                        content = `ComposableSingletons$CategoryFragmentKt`.negativeButtonContent
                            as @Composable RowScope.() -> Unit,
                    )
                }
            }
            // Here stateOrRef must be a FocusRequester, and callback and payload must both be
            // String handlers, passed to searchView in that order.
            1 -> searchView(
                stateOrRef as FocusRequester,
                callback as (String) -> Unit,
                payload as (String) -> Unit
            )
            else -> {
                val onAction = callback as Function2<*, *, *>
                val item = payload as ShoppingCartItem
                val state = stateOrRef as MutableState<*>
                // Keyed on onAction and item only, so the remembered handler keeps the state
                // object it was first built with until one of those keys changes.
                val onClick = remember(onAction, item) {
                    CartItemCallbackLambda(onAction, item, state, 1) as () -> Unit
                }
                TextButton(
                    onClick = onClick,
                    content = `ComposableSingletons$ShoppingCartFragmentKt`.textButtonContent
                        as @Composable RowScope.() -> Unit,
                )
            }
        }
    }

    /**
     * The Compose runtime represents a composable lambda without parameters as a function of the
     * Composer and the changed bitmask, which lets this class be passed wherever composable
     * content is expected.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
