/*
 * Bundles a state change with its side effects as a no-argument handler whose kind picks one of
 * five actions: resizing a design, stopping a pager's auto scroll, running a cart option callback,
 * committing a picked color, or showing an upgrade's mat option. Constructors store inputs in
 * untyped fields that invoke casts back by kind, so each kind must be built with the field layout
 * it expects.
 */
package com.zalrolix.fpa.pages.fragment

import android.view.View
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zalrolix.fpa.composeview.picker.ColorPickerModel
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
class StateUpdateAction : () -> Unit {
    private val kind: Int
    private val state: MutableState<Any?>
    private val target: Any?
    private val extra: Any?
    private val argument: Any?

    constructor(
        state: MutableState<*>,
        model: ColorPickerModel,
        update: MutableState<*>,
        updateValue: MutableState<*>,
    ) {
        kind = 3
        this.state = state as MutableState<Any?>
        target = model
        extra = update
        argument = updateValue
    }

    /**
     * When both the third and fourth arguments are MutableState, Kotlin picks this more specific
     * overload, so the third becomes state and the fourth extra; the next constructor applies only
     * when the third argument is not a MutableState.
     */
    constructor(target: Any?, argument: Any?, state: MutableState<*>, extra: MutableState<*>, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.state = state as MutableState<Any?>
        this.extra = extra
    }

    constructor(target: Any?, argument: Any?, extra: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.extra = extra
        this.state = state as MutableState<Any?>
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as DesignerFragment
                val newSize = argument as String
                val selectedSize = extra as MutableState<String?>
                state.value = SheetValue.Hidden
                // The old size is read before selectedSize is overwritten at the end, because the
                // lookup below needs the size being left.
                val currentSize = selectedSize.value
                fragment.prepareSizeChange()
                fragment.progressBar.visibility = View.VISIBLE
                // A template change runs only for a real size change on an unlocked size, and a
                // null pageConfig or null flag counts as not fixed.
                if (currentSize != newSize && !fragment.isSizeLocked()) {
                    if (fragment.pageConfig?.fixedTemplate != true &&
                        fragment.pageConfig?.fixedDesign != true &&
                        fragment.pageConfig?.fixedLayout != true
                    ) {
                        fragment.changeTemplateSize()
                    }
                }
                // designId and fpaProductId come from the previous size's entry and fall back to
                // empty strings when no entry matches; the design update is sent even when the
                // size is unchanged.
                val fpaSize = getFPASizeByName(fragment.configurations, currentSize)
                val designId = fpaSize?.designId ?: ""
                val fpaProductId = fpaSize?.fpaProductId ?: ""
                fragment.designViewModel.updateDesignSize(
                    fragment.itemId,
                    designId,
                    newSize,
                    fpaProductId,
                    DesignerFragmentCallback(fragment, 15)
                )
                if (fragment.configurations?.isArtPrintsCanvas() == true) {
                    getFPASizeByName(fragment.configurations, newSize)?.canvasPreviewUrl?.let {
                        fragment.canvasPreviewModel.previewUrl.value = it
                    }
                }
                selectedSize.value = newSize
            }
            1 -> {
                val scope = target as CoroutineScope
                val pagerState = argument as PagerState
                val scrollStopped = extra as MutableState<Boolean>
                // stopScroll suspends, so it runs in the coroutine while the two flags below are
                // set at once, before the pager has stopped.
                scope.launch {
                    pagerState.stopScroll()
                }
                setAutoScroll(state as MutableState<Boolean>, false)
                setScrollStopped(scrollStopped, true)
            }
            2 -> {
                val onOptionSelected = target as (ShoppingCartItem, MainOption) -> Unit
                val cartItem = argument as ShoppingCartItem
                val option = extra as MainOption
                // state is set to false before the callback runs, so the callback already sees it
                // false.
                state.value = false
                onOptionSelected(cartItem, option)
            }
            3 -> {
                val model = target as ColorPickerModel
                val update = extra as MutableState<Color>
                val updateValue = argument as MutableState<Color?>
                // Casting state.value to Color throws when state holds null.
                update.value = state.value as Color
                model.recordColor.value = state.value as Color
                state.value = update.value
                updateValue.value = null
            }
            else -> {
                val model = target as UpgradesViewModel
                val upsellItem = argument as CommonUpsellItem
                val onSelected = extra as () -> Unit
                // Mat becomes the only visible panel among the five option flags, and state takes
                // the mat's color option, or null when the item has no mat option.
                model.matSelected.value = true
                model.matOptionVisible.value = true
                model.frameOptionVisible.value = false
                model.sizeOptionVisible.value = false
                model.colorOptionVisible.value = false
                state.value = upsellItem.matOption?.colorOption
                onSelected()
            }
        }
    }
}
