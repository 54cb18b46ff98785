/*
 * Handles shopping cart actions and builds the cart's Compose content, choosing the behaviour by
 * caseIndex. Cases 0 to 3 take a cart item plus a second value, show loading, and launch a
 * view-model request on viewModelScope to change quantity, change the item, toggle an upsell or
 * remove something. Case 4 wraps the screen in PhotoArtApp with a case-5 instance as its content.
 * Case 5 composes the resume effect, the address alert, the code conflict dialog and the cart
 * content, and the remaining indices draw the alert's confirm button. Requests run asynchronously,
 * so each handler returns before the cart changes.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.fpa.common.PhotoArtApp
import com.zalrolix.fpa.common.view.LoadingStateContainer
import com.zalrolix.fpa.common.view.OnResumeEffect
import com.zalrolix.fpa.composeview.ComposeViewActionLambda
import com.zalrolix.fpa.dialog.CodeConflictDialog
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.viewmodel.DeleteCartItemRequest
import com.zalrolix.fpa.viewmodel.RemoveUpsellRequest
import com.zalrolix.fpa.viewmodel.toggleCartUpsellRequest
import com.zalrolix.fpa.viewmodel.updateCartItemQuantityRequest
import com.zalrolix.fpa.viewmodel.updateItemUpsellRequest
import com.zalrolix.tracklib.ShoppingCartChangeButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartRemoveButtonTappedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.launch

/**
 * Each instance is fixed to one case; for case 4 and above, p1 and p2 go unchanged to
 * runComposable.
 */
class ShoppingCartFragmentLambda(
    val fragment: ShoppingCartFragment,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch ends in Unit, which becomes the return value of invoke.
        return when (caseIndex) {
            0 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                val quantity = p2 as Int
                val vm = target.getViewModel()
                val itemId = item.itemId
                val sameProducts = vm.cartData.items.filter { it.itemId == itemId }
                // Several cart lines share this item id: the requested quantity replaces this line's share of their total
                val newQuantity = if (sameProducts.size > 1) {
                    // Example: two lines with this id hold 2 and 3; changing the 3 to 5 sends 5 -
                    // 3 + 5 = 7 as the id's new total.
                    sameProducts.sumOf { it.quantity } - item.quantity + quantity
                } else {
                    quantity
                }
                // Loading is shown synchronously, before the request coroutine starts, so it is
                // visible while the update is pending.
                vm.showLoading()
                vm.viewModelScope.launch { vm.updateCartItemQuantityRequest(vm, item, newQuantity) }
                Unit
            }
            1 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                // p2 must be a MainOption or the cast throws, but its value is not passed on;
                // changeItem receives only the activity and the item.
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
                // Cart-level upsells are sent with the opposite of their current selected flag,
                // while item upsells pass the upselling unchanged.
                if (item.isCartUpsell) {
                    val selected = !upselling.selected
                    vm.showLoading()
                    vm.viewModelScope.launch { vm.toggleCartUpsellRequest(vm, upselling, selected) }
                } else {
                    vm.showLoading()
                    vm.viewModelScope.launch { vm.updateItemUpsellRequest(item, upselling) }
                }
                Unit
            }
            3 -> {
                val target = fragment
                val item = p1 as ShoppingCartItem
                val upsellItem = p2 as MainOption?

                TrackEventManager.trackEvent(ShoppingCartRemoveButtonTappedEvent())
                val vm = target.getViewModel()
                // A null option, or one of type select_size, deletes the whole cart line; any
                // other option only removes the named upsell from the item.
                if (upsellItem != null && upsellItem.type != "select_size") {
                    val upsellName = upsellItem.upsellName
                    vm.showLoading()
                    vm.viewModelScope.launch { RemoveUpsellRequest(vm, vm, item, upsellName).execute() }
                } else {
                    vm.showLoading()
                    vm.viewModelScope.launch { DeleteCartItemRequest(vm, vm, item).execute() }
                    // The deleted item is the one currently loaded in the UCD template repository
                    if (item.itemId == UCDTemplateRepository.fullData.value?.ucdConfigurations?.itemId) {
                        vm.refreshPending = true
                    }
                }
                Unit
            }
            4 -> {
                val target = fragment
                // The root content passes a remembered case-5 instance to PhotoArtApp as its
                // content.
                runComposable(p1, p2) {
                    PhotoArtApp(
                        null,
                        false,
                        rememberComposableLambda(257926099, true, ShoppingCartFragmentLambda(target, 5)) as @Composable () -> Unit,
                    )
                }
                Unit
            }
            5 -> {
                val target = fragment
                runComposable(p1, p2) {
                    // The onResume dispatcher (index 9) is replaced when the fragment changed, so
                    // OnResumeEffect stays bound to the current fragment.
                    val onResume = remember(target) { ShoppingCartActionDispatcher(target, 9) }
                    OnResumeEffect(target, onResume as () -> Unit)
                    // A non-null address error shows the alert; collecting with lifecycle
                    // awareness stops updates while the fragment's lifecycle is below started.
                    val activeAlert = target.getViewModel().addressErrors.collectAsStateWithLifecycle().value as FPAAddressInvalidException?
                    if (activeAlert != null) {
                        // This dismiss action does not use the fragment, so it is created once.
                        val onDismissRequest = remember { ComposeViewActionLambda(23) }
                        AlertDialog(
                            onDismissRequest = onDismissRequest,
                            confirmButton = rememberComposableLambda(1012137349, true, ShoppingCartFragmentLambda(target, 6)) as @Composable () -> Unit,
                            title = ComposableSingletonsShoppingCartFragment.addressAlertTitle,
                            text = rememberComposableLambda(-1356891360, true, AddressInvalidAlertLambda(activeAlert, 4)) as @Composable () -> Unit,
                            shape = RoundedCornerShape(5.dp),
                        )
                    }
                    // drawableState is the view model's loading flag; while it is true,
                    // CodeConflictDialog is composed with dispatcher actions 10, 1 and 2.
                    val drawableState = target.getViewModel().loading.collectAsStateWithLifecycle().value
                    if (drawableState) {
                        // Each action is remembered per fragment, so the dialog keeps the same
                        // instances across recompositions.
                        val onConflictDestroyed = remember(target) { ShoppingCartActionDispatcher(target, 10) }
                        val onMergeItem = remember(target) { ShoppingCartActionDispatcher(target, 1) }
                        val onContinue = remember(target) { ShoppingCartActionDispatcher(target, 2) }
                        CodeConflictDialog(
                            onConflictDestroyed as () -> Unit,
                            onMergeItem as () -> Unit,
                            onContinue as () -> Unit,
                        )
                    }
                    // The content lambda is remembered and later invoked by LoadingStateContainer
                    // with the loaded cart, the current composer and change flags of 0.
                    val content = rememberComposableLambda(1485673869, true, ShoppingCartContentLambda(target, 7))
                    LoadingStateContainer(target.getViewModel()) { cart: ShoppingCartResponse -> content.invoke(cart, currentComposer, 0) }
                }
                Unit
            }
            else -> {
                // Case 6 and any higher index draw the alert's confirm button, whose click runs
                // dispatcher action 3 for this fragment.
                val target = fragment
                runComposable(p1, p2) {
                    val onClick = remember(target) { ShoppingCartActionDispatcher(target, 3) }
                    TextButton(
                        onClick as () -> Unit,
                        content = ComposableSingletonsShoppingCartFragment.addressAlertOkLabel,
                    )
                }
                Unit
            }
        }
    }
}
