package com.zalrolix.fpa.common.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.photoart.R

/**
 * The cart button of a toolbar: an icon with a badge showing the number of items in the cart.
 */
class CartMenuView : FPACartCountManager.CartCountListener {

    private var rootView: View? = null
    private var iconView: ImageView? = null
    private var badgeView: TextView? = null

    fun bind(view: View, iconColor: Int, clickListener: View.OnClickListener) {
        rootView = view
        iconView = view.findViewById(R.id.cart_icon)
        badgeView = view.findViewById(R.id.cart_badge_count)
        iconView?.imageTintList = ColorStateList.valueOf(iconColor)
        view.setOnClickListener(clickListener)
    }

    fun initView(view: View, iconColor: Int = Color.WHITE, onClickListener: View.OnClickListener) {
        bind(view, iconColor, onClickListener)
    }

    /**
     * Listens to the cart count and shows the current one.
     */
    fun start() {
        if (!FPACartCountManager.listeners.contains(this)) {
            FPACartCountManager.listeners.add(this)
        }
        updateBadgeCount(FPACartCountManager.count)
    }

    fun refresh() {
        updateBadgeCount(FPACartCountManager.count)
    }

    fun updateBadgeCount(count: Int) {
        val badge = badgeView ?: return
        if (count > 0) {
            badge.text = if (count > 99) "99+" else count.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    override fun onCountChanged(count: Int) {
        rootView?.post { updateBadgeCount(count) }
    }
}
