/*
 * Promo overlay dialog with a fixed layout whose link is read from the given cart upselling each
 * time getLink is called.
 */
package com.zalrolix.fpa.viewmodel

import androidx.fragment.app.FragmentActivity
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.photoart.R
import com.zalrolix.views.OverlayDialog

class ShoppingCartUpsellOverlayDialog(
    activity: FragmentActivity,
    private val upselling: ShoppingCartUpselling,
) : OverlayDialog(activity, 0) {

    override fun getLayoutId(): Int = R.layout.fpa_dialog_promo_overlay

    override fun getLink(): String = upselling.link
}
