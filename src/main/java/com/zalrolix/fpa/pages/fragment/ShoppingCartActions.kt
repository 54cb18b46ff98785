/*
 * Runs one shopping-cart callback picked by the action code, sending the argument on to the
 * fragment's view model or its navigation. Each code casts p1 to a different type without a check,
 * so an argument of the wrong type throws ClassCastException. Codes 0 to 3 are fixed, and any
 * other value opens the upselling dialog.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel

import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.tracklib.ShoppingCartEditDesignTappedEvent
import com.zalrolix.tracklib.TrackEventManager

/**
 * Shopping cart callbacks; [action] selects which one this instance runs.
 */
internal class ShoppingCartActions(
    private val fragment: ShoppingCartFragment,
    private val action: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (action) {
            0 -> fragment.cartViewModel().inputText.value = p1 as String
            1 -> { fragment.navigateToNextPage(); }
            // bundleParams is cast with as?, so null is passed when it is not a
            // ShoppingCartPageConfig.
            2 -> ShoppingCartViewModel.startDesignFlow(fragment.requireActivity(), fragment.bundleParams as? ShoppingCartPageConfig)
            3 -> {
                val shoppingCartItem = p1 as ShoppingCartItem
                // The tap is tracked before either edit path runs.
                TrackEventManager.track(ShoppingCartEditDesignTappedEvent())
                // A null or blank realCartItemId goes through editItem. Any other id goes through
                // editItemForUcdMyDeals.
                if (shoppingCartItem.realCartItemId.isNullOrBlank()) {
                    fragment.cartViewModel().editItem(fragment.requireActivity(), shoppingCartItem)
                } else {
                    fragment.cartViewModel().editItemForUcdMyDeals(fragment.requireActivity(), shoppingCartItem)
                }
            }
            else -> fragment.cartViewModel().showUpsellingDialog(fragment.requireActivity(), p1 as ShoppingCartUpselling)
        }
    }
}
