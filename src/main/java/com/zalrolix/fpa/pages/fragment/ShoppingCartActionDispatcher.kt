/*
 * Implements the zero-argument callbacks of the shopping cart fragment. Each kind maps to one
 * action on the fragment's cart view model, its activity or its bundle parameters. Most kinds
 * yield Unit. Kind 0 returns a view model factory, kind 8 returns the view model itself, and the
 * default returns whatever hideLoading returns. The factory from kind 0 wraps a second dispatcher
 * of kind 8, so the view model is built from bundleParams only when the factory calls it.
 */
package com.zalrolix.fpa.pages.fragment

import com.jallator.shippingaddress.ShippingAddressManager
import com.zalrolix.MyDealStatusManager
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.fpa.viewmodel.SelectNewAddressCallback
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.fpa.viewmodel.factory.GenericViewModelFactory

// Callbacks of ShoppingCartFragment; kind selects which callback this instance implements.
class ShoppingCartActionDispatcher(
    private val fragment: ShoppingCartFragment,
    private val kind: Int
) : () -> Any? {

    /**
     * Nothing is cached between calls; for example, each call with kind 0 builds a fresh factory.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // View model factory; kind 8 creates the view model.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                GenericViewModelFactory(ShoppingCartActionDispatcher(fragment, 8) as () -> ShoppingCartViewModel)
            }

            1 -> {
                // Loading is hidden first, then the initial data is fetched again.
                fragment.cartViewModel().hideLoading()
                fragment.cartViewModel().fetchInitialData()
                Unit
            }

            2 -> {
                fragment.cartViewModel().hideLoading()
                fragment.cartViewModel().fetchInitialData()
                Unit
            }

            3 -> {
                // Opens the address picker for a new shipping address.
                val shoppingCartViewModel = fragment.cartViewModel()
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this callback must run while it is.
                val activity = fragment.requireActivity()
                ShippingAddressManager.getInstance().startSelectAddress(
                    activity,
                    null,
                    true,
                    true,
                    SelectNewAddressCallback(activity, shoppingCartViewModel)
                )
                Unit
            }

            4 -> {
                val shoppingCartViewModel = fragment.cartViewModel()
                val activity = fragment.requireActivity()
                // A missing bundleParams, or one of another type, becomes null through the safe
                // cast and reaches startDesignFlow as null.
                val config = fragment.bundleParams as? ShoppingCartPageConfig
                ShoppingCartViewModel.startDesignFlow(activity, config)
                Unit
            }

            5 -> {
                // Setting null clears the selected item held by the view model; the block's value
                // is Unit.
                fragment.cartViewModel().selectedItemState.value = null
            }

            6 -> {
                fragment.cartViewModel().upsellState.value = null
            }

            7 -> {
                val shoppingCartViewModel = fragment.cartViewModel()
                val activity = fragment.requireActivity()
                ((activity)).let { MyDealStatusManager.myDealsNoThanks(it) }
                Unit
            }

            8 -> {
                val bundleParams = fragment.bundleParams as? ShoppingCartPageConfig
                // Without a config the view model gets a null address.
                ShoppingCartViewModel(bundleParams?.address)
            }

            9 -> {
                // Refetches the initial data without changing the loading indicator.
                fragment.cartViewModel().fetchInitialData()
                Unit
            }

            else -> {
                fragment.cartViewModel().hideLoading()
            }
        }
    }
}
