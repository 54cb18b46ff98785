package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// upgrades form of UpsellToggleLambda (its second constructor and case 2), of an earlier upgrades
// page over UpgradesViewModel's magFrameSelected/framesSelected/canvasSelected/foamboardSelected/
// frameStyleSelected/currentSelection, members no file holds. No built file constructs it.

import androidx.compose.runtime.MutableState
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.viewmodel.UpgradesViewModel

/** UpsellToggleLambda's second constructor */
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

/** UpsellToggleLambda case 2 */
@Suppress("UNCHECKED_CAST")
internal fun UpsellToggleLambda.case2(p1: Any?) {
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
