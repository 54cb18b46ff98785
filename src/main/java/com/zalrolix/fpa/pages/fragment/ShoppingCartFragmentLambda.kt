package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AndroidAlertDialog_androidKt
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.FlowExtKt
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.fpa.common.PhotoArtAppKt
import com.zalrolix.fpa.common.view.LoadingStateContainerKt
import com.zalrolix.fpa.common.view.OnResumeEffectKt
import com.zalrolix.fpa.composeview.ComposeViewActionLambda
import com.zalrolix.fpa.dialog.CodeConflictDialogKt
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.viewmodel.`ShoppingCartViewModel$deleteCartItem$$inlined$runApiRequest$default$1`
import com.zalrolix.fpa.viewmodel.`ShoppingCartViewModel$removeUpsell$$inlined$runApiRequest$default$1`
import com.zalrolix.fpa.viewmodel.`ShoppingCartViewModel$toggleCartUpsell$$inlined$runApiRequest$default$1`
import com.zalrolix.fpa.viewmodel.`ShoppingCartViewModel$updateCartItemQuantity$$inlined$runApiRequest$default$1`
import com.zalrolix.fpa.viewmodel.`ShoppingCartViewModel$updateItemUpsell$$inlined$runApiRequest$default$1`
import com.zalrolix.tracklib.ShoppingCartChangeButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartRemoveButtonTappedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

/**
 * One function object serves several cart callbacks. caseIndex picks the branch, and each branch
 * casts p1 and p2 to its own types, so an index paired with the wrong arguments fails with
 * ClassCastException. Cases 0–3 take (item, second value). Cases 4 and up take (Composer, Int).
 */
class ShoppingCartFragmentLambda(
    val fragment: ShoppingCartFragment,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Stored values below are compared against this to decide whether a dispatcher must be
        // created for the first time.
        val empty = Composer.Empty
        return when (caseIndex) {
            0 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                val quantity = p2 as Int
                val vm = target.getViewModel()
                val itemId = item.itemId
                val sameProducts = vm.data.items.filter { it.itemId == itemId }
                // Several cart lines share this item id: the requested quantity replaces this line's share of their total
                val newQuantity = if (sameProducts.size > 1) {
                    // Example: two lines share an id with quantities 2 and 3, and the user sets
                    // the 3-line to 5. The request then sends 2 + 3 - 3 + 5 = 7 for the id.
                    sameProducts.sumOf { it.quantity } - item.quantity + quantity
                } else {
                    quantity
                }
                // Each API branch starts loading before launching its request coroutine.
                vm.startLoading()
                // The request runs in viewModelScope, so it is tied to the view model's lifetime,
                // not the fragment's.
                vm.viewModelScope.launch(
                    block = `ShoppingCartViewModel$updateCartItemQuantity$$inlined$runApiRequest$default$1`(
                        vm, null, vm, item, newQuantity
                    )
                )
                Unit
            }
            1 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                // The option is only type-checked; changeItem receives the item alone.
                p2 as MainOption

                TrackEventManager.trackEvent(ShoppingCartChangeButtonTappedEvent())
                val vm = target.getViewModel()
                vm.changeItem(
                    target.requireActivity(),
                    item
                )
                Unit
            }
            2 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                val upselling = p2 as ShoppingCartUpselling
                val vm = target.getViewModel()
                // Cart-level upsells send the inverse of the current selected flag. Item-level
                // upsells pass the upselling unchanged.
                if (item.isCartUpsell) {
                    val selected = !upselling.selected
                    vm.startLoading()
                    vm.viewModelScope.launch(
                        block = `ShoppingCartViewModel$toggleCartUpsell$$inlined$runApiRequest$default$1`(
                            vm, null, vm, upselling, selected
                        )
                    )
                } else {
                    vm.startLoading()
                    vm.viewModelScope.launch(
                        block = `ShoppingCartViewModel$updateItemUpsell$$inlined$runApiRequest$default$1`(
                            vm, null, item, upselling, vm
                        )
                    )
                }
                Unit
            }
            3 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                // A null option means the whole cart line is removed.
                val upsellItem = p2 as MainOption?

                TrackEventManager.trackEvent(ShoppingCartRemoveButtonTappedEvent())
                val vm = target.getViewModel()
                // A "select_size" option is never removed on its own: it deletes the whole item,
                // the same as a null option.
                if (upsellItem != null && upsellItem.type != "select_size") {
                    val upsellName = upsellItem.upsellName
                    vm.startLoading()
                    vm.viewModelScope.launch(
                        block = `ShoppingCartViewModel$removeUpsell$$inlined$runApiRequest$default$1`(
                            vm, null, vm, item, upsellName
                        )
                    )
                } else {
                    vm.startLoading()
                    vm.viewModelScope.launch(
                        block = `ShoppingCartViewModel$deleteCartItem$$inlined$runApiRequest$default$1`(
                            vm, null, vm, item
                        )
                    )
                    // The deleted item is the one currently loaded in the UCD template repository
                    if (item.itemId == UCDTemplateRepository.fullData.value?.ucdConfigurations?.itemId) {
                        // This is set whatever the outcome of the delete request.
                        vm.refreshPending = true
                    }
                }
                Unit
            }
            4 -> {
                val target = fragment
                val value = p1 as Composer
                val condition = p2 as Int

                // When this returns false, nothing below is emitted and value.k() runs instead.
                if (value.A(condition and 1, (condition and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(811430896, condition, -1, "com.zalrolix.fpa.pages.fragment.ShoppingCartFragment.getFragmentContent.<anonymous> (ShoppingCartFragment.kt:95)")
                    }
                    PhotoArtAppKt.PhotoArtApp(
                        null,
                        false,
                        ComposableLambdaKt.rememberComposableLambda(257926099, true, ShoppingCartFragmentLambda(target, 5), value, 54),
                        value,
                        384,
                        3
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    value.k()
                }
                Unit
            }
            5 -> {
                val target = fragment
                val value = p1 as Composer
                val condition = p2 as Int

                if (value.A(condition and 1, (condition and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(257926099, condition, -1, "com.zalrolix.fpa.pages.fragment.ShoppingCartFragment.getFragmentContent.<anonymous>.<anonymous> (ShoppingCartFragment.kt:96)")
                    }
                    val resumeChanged = value.I(target)
                    var onResume = value.G()
                    // The onResume dispatcher (index 9) is replaced when the fragment changed or
                    // nothing was stored yet. That keeps OnResumeEffect bound to the current
                    // fragment.
                    if (resumeChanged || onResume === empty) {
                        onResume = ShoppingCartActionDispatcher(target, 9)
                        value.B(onResume)
                    }
                    OnResumeEffectKt.OnResumeEffect(target, onResume as () -> Unit, value, 0)
                    // A null value means no address error. A non-null exception shows the alert
                    // and is passed to its text content.
                    val activeAlert = FlowExtKt.collectAsStateWithLifecycle(
                        target.getViewModel().addressErrors,
                        null as LifecycleOwner?,
                        null as Lifecycle.State?,
                        null as CoroutineContext?,
                        value,
                        0,
                        7
                    ).value as FPAAddressInvalidException?
                    if (activeAlert == null) {
                        // The two branches use different keys (180143455 and 180143456), and both
                        // are closed by the value.m() after the if.
                        value.p(180143455)
                    } else {
                        value.p(180143456)
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(5.0f))
                        var onDismissRequest = value.G()
                        // This dismiss action does not use the fragment, so it is created only
                        // when the stored value is Composer.Empty.
                        if (onDismissRequest === empty) {
                            onDismissRequest = ComposeViewActionLambda(23)
                            value.B(onDismissRequest)
                        }
                        AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(
                            onDismissRequest as () -> Unit,
                            ComposableLambdaKt.rememberComposableLambda(1012137349, true, ShoppingCartFragmentLambda(target, 6), value, 54),
                            null,
                            null,
                            null,
                            `ComposableSingletons$ShoppingCartFragmentKt`.b,
                            ComposableLambdaKt.rememberComposableLambda(-1356891360, true, AddressInvalidAlertLambda(activeAlert, 4), value, 54),
                            shape,
                            0L,
                            0L,
                            0L,
                            0L,
                            0.0f,
                            null,
                            value,
                            1769526,
                            0,
                            16156
                        )
                    }
                    value.m()
                    value.p(-1241092415)
                    val drawableState = FlowExtKt.collectAsStateWithLifecycle(
                        target.getViewModel().loading,
                        null as LifecycleOwner?,
                        null as Lifecycle.State?,
                        null as CoroutineContext?,
                        value,
                        0,
                        7
                    ).value as Boolean
                    // The code conflict dialog is shown only while loading is true.
                    if (drawableState) {
                        value.p(-762282409)
                        val destroyedChanged = value.I(target)
                        var onConflictDestroyed = value.G()
                        // Three dispatchers are created in a fixed order (10, 1, 2), and each is
                        // rebuilt when the fragment changes.
                        if (destroyedChanged || onConflictDestroyed === empty) {
                            onConflictDestroyed = ShoppingCartActionDispatcher(target, 10)
                            value.B(onConflictDestroyed)
                        }
                        val mergeChanged = value.I(target)
                        var onMergeItem = value.G()
                        if (mergeChanged || onMergeItem === empty) {
                            onMergeItem = ShoppingCartActionDispatcher(target, 1)
                            value.B(onMergeItem)
                        }
                        val continueChanged = value.I(target)
                        var onContinue = value.G()
                        if (continueChanged || onContinue === empty) {
                            onContinue = ShoppingCartActionDispatcher(target, 2)
                            value.B(onContinue)
                        }
                        CodeConflictDialogKt.CodeConflictDialog(
                            onConflictDestroyed as () -> Unit,
                            onMergeItem as () -> Unit,
                            onContinue as () -> Unit,
                            value,
                            0
                        )
                    } else {
                        value.p(-767226351)
                    }
                    // The first m() closes the group opened at 222 or 249. The second closes the
                    // one opened at 211.
                    value.m()
                    value.m()
                    LoadingStateContainerKt.LoadingStateContainer(
                        target.getViewModel(), null, null, null,
                        ComposableLambdaKt.rememberComposableLambda(1485673869, true, ShoppingCartContentLambda(target, 7), value, 54),
                        value,
                        24576, 14
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    value.k()
                }
                Unit
            }
            else -> {
                // Case 6 and any higher index: the confirm button of the address alert.
                val target = fragment
                val value = p1 as Composer
                val condition = p2 as Int

                if (value.A(condition and 1, (condition and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1012137349, condition, -1, "com.zalrolix.fpa.pages.fragment.ShoppingCartFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShoppingCartFragment.kt:104)")
                    }
                    val clickChanged = value.I(target)
                    var onClick = value.G()
                    if (clickChanged || onClick === empty) {
                        // Dispatcher 3 handles the confirm button click.
                        onClick = ShoppingCartActionDispatcher(target, 3)
                        value.B(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as () -> Unit,
                        null, false, null, null, null, null, null, null,
                        `ComposableSingletons$ShoppingCartFragmentKt`.a,
                        value,
                        805306368, 510
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    value.k()
                }
                Unit
            }
        }
    }
}
