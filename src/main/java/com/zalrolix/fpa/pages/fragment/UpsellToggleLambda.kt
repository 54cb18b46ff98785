/*
 * Wraps the change callback of a cart upsell switch. When called with the reported checked value,
 * it flips a local Boolean state and then forwards the stored cart item and upselling to the
 * toggle callback. Cases 0 and 1 behave the same, and any other index does nothing.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.MutableState
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling

/**
 * The cart form (cases 0 and 1): target is the toggle callback and payload the upselling. The
 * upgrades form (case 2, an earlier upgrades page) is in UpsellToggleLambdaScreenCases.kt.
 */
class UpsellToggleLambda : (Any?) -> Unit {
    /**
     * The constructor accepts any value here, and indices other than 0 and 1 make invoke a no-op.
     */
    val caseIndex: Int
    val state: MutableState<Boolean>
    /**
     * target, item and payload are stored as Any? and cast back to the constructor's types inside
     * invoke.
     */
    val target: Any?
    val item: Any?
    val payload: Any?

    constructor(
        caseIndex: Int,
        state: MutableState<Boolean>,
        item: ShoppingCartItem,
        upselling: ShoppingCartUpselling,
        toggleUpsell: (ShoppingCartItem, ShoppingCartUpselling) -> Unit
    ) {
        this.caseIndex = caseIndex
        this.state = state
        this.target = toggleUpsell
        this.item = item
        this.payload = upselling
    }

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val toggleUpsell = target as (ShoppingCartItem, ShoppingCartUpselling) -> Unit
                val cartItem = item as ShoppingCartItem
                val upselling = payload as ShoppingCartUpselling
                // The Boolean is cast but not used; the state flips from its own value rather than
                // taking the reported one.
                p1 as Boolean
                // The state flips before the callback runs, so the switch shows its new position
                // while the toggle is handled.
                state.value = !state.value
                toggleUpsell(cartItem, upselling)
            }

            1 -> {
                val toggleUpsell = target as (ShoppingCartItem, ShoppingCartUpselling) -> Unit
                val cartItem = item as ShoppingCartItem
                val upselling = payload as ShoppingCartUpselling
                p1 as Boolean
                state.value = !state.value
                toggleUpsell(cartItem, upselling)
            }

        }
    }
}
