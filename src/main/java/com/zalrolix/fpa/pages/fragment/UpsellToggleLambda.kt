package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.MutableState
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.viewmodel.UpgradesViewModel

/**
 * Both constructors fill the same fields with different meanings. In the cart form (cases 0 and
 * 1), target is the toggle callback and payload the upselling. In the upgrades form (always case
 * 2), target is the view model, state is disableOthers and payload is changed.
 */
class UpsellToggleLambda : (Any?) -> Unit {
    val caseIndex: Int
    val state: MutableState<Boolean>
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

    constructor(
        vm: UpgradesViewModel,
        upsellItem: CommonUpsellItem,
        disableOthers: MutableState<Boolean>,
        changed: MutableState<Boolean>
    ) {
        this.caseIndex = 2
        this.target = vm
        this.item = upsellItem
        this.state = disableOthers
        this.payload = changed
    }

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val toggleUpsell = target as (ShoppingCartItem, ShoppingCartUpselling) -> Unit
                val cartItem = item as ShoppingCartItem
                val upselling = payload as ShoppingCartUpselling
                p1 as Boolean
                // The local state is flipped before the callback and ignores the Boolean passed
                // in. Cases 0 and 1 behave identically.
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

            else -> {
                val vm = target as UpgradesViewModel
                val upsellItem = item as CommonUpsellItem
                val changed = payload as MutableState<Boolean>
                val selected = p1 as Boolean
                val upsellName = upsellItem.upsellName
                // Selecting an upgrade clears every other upgrade first
                if (selected) {
                    vm.magFrameSelected.value = false
                    vm.framesSelected.value = false
                    vm.canvasSelected.value = false
                    vm.foamboardSelected.value = false
                }
                // On deselect, only the flag matching the name is set false. On select with an
                // unrecognised name, all four upgrades end up false.
                if (upsellName == "upgrade_canvas") {
                    vm.canvasSelected.value = selected
                }
                if (upsellName == "upgrade_mag_frame") {
                    vm.magFrameSelected.value = selected
                }
                if (upsellName == "upgrade_frames") {
                    vm.framesSelected.value = selected
                }
                if (upsellName == "upgrade_foamboard") {
                    vm.foamboardSelected.value = selected
                }
                // Frame style stays selected only while frames is selected, so deselecting frames
                // or selecting another upgrade clears it.
                if (!vm.framesSelected.value) {
                    vm.frameStyleSelected.value = false
                }
                // Every toggle resets currentSelection, sets the disableOthers state to false and
                // marks changed.
                vm.currentSelection.value = null
                state.value = false
                changed.value = true
            }
        }
    }
}
