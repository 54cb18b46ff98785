/*
 * Both cases bind a CartMenuView with a white colour and a listener wrapping onClick, then show
 * cartCount as the badge.
 */
package com.zalrolix.fpa.pages.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zalrolix.fpa.common.view.CartMenuView
import com.zalrolix.photoart.R

// Case 0 inflates a new cart badge view from a context; otherwise it rebinds an existing view.
class CartBadgeInflater(
    @JvmField val cartCount: Int,
    @JvmField val caseId: Int,
    @JvmField val onClick: () -> Unit
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val context = arg as Context
                // The view is inflated with no parent and is returned for the caller to place.
                val view = LayoutInflater.from(context).inflate(R.layout.fpa_view_cart_badge, null)
                val menuView = CartMenuView()
                menuView.bind(view, context.getColor(R.color.white), InvokeOnClickListener(onClick, 0))
                menuView.updateBadgeCount(cartCount)
                return view
            }
            else -> {
                val view = arg as View
                // A new CartMenuView is built on each call and keeps no state between calls.
                val menuView = CartMenuView()
                menuView.bind(view, view.context.getColor(R.color.white), InvokeOnClickListener(onClick, 1))
                menuView.updateBadgeCount(cartCount)
                // The supplied view is updated in place, so this case returns Unit.
                return Unit
            }
        }
    }
}
