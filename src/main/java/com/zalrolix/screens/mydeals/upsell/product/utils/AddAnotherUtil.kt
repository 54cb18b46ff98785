package com.zalrolix.screens.mydeals.upsell.product.utils

import android.text.TextUtils
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.views.AddAnotherDialog

/**
 * The "add another" offer (PO) of the product editors: once a product is added to the cart, a sku
 * that carries an add-another text offers to design one more. Declining it ends the offer for the
 * rest of the flow (until [reset]).
 */
object AddAnotherUtil {
    /** The add-another dialog shown; null when none is. */
    @JvmField
    var dialog: AddAnotherDialog? = null

    /** The user said no thanks in this flow. */
    private var declined = false

    /** Whether [sku] offers to add another: it carries an add-another text and the offer was not declined. */
    @JvmStatic
    fun shouldShowAddAnother(sku: MDProductFactory.MDSKUInfo?): Boolean {
        return sku != null && !declined && !TextUtils.isEmpty(sku.addAnotherInfo)
    }

    /**
     * Shows the add-another offer of the current product's sku over [fragment]. Adding another keeps
     * the editor open in add-another mode for the next item; no thanks moves on as when no offer
     * is shown (loading hidden, the host marked resumed).
     */
    @JvmStatic
    fun showAddAnotherPO(fragment: MDBaseDesignFragment) {
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        dialog?.dismiss()
        val sku = MDUpsellManager.getInstance().currentProductInfo?.skuInfo
        val shown = AddAnotherDialog(activity, sku, object : AddAnotherDialog.ClickCallBack {
            override fun onClick(createNew: Boolean) {
                val current = dialog ?: return
                if (createNew) {
                    McTrackingUtils.trackMcMenuBuyMorePOAddAnotherClick("")
                    // The item just added is the one another is made for.
                    val cartItem = fragment.cartItems.lastOrNull()
                    MDProductJsonManager.addAnotherItem = cartItem?.itemId ?: "null_item"
                } else {
                    McTrackingUtils.trackMcMenuBuyMorePONoThanksClick("")
                    declined = true
                    MDProductJsonManager.addAnotherItem = null
                }
                current.dismiss()
                dialog = null
                (activity as? IBaseUpsell)?.hideLoading()
                if (!createNew && activity is MDBaseUpsellActivity) {
                    activity.resumed = true
                }
            }
        })
        shown.poInfo = sku?.addAnotherInfo
        shown.setCancelable(false)
        dialog = shown
        shown.show()
        McTrackingUtils.trackMcMenuBuyMorePOShow("")
    }

    /** Closes a shown offer and forgets a decline: a new flow starts. */
    @JvmStatic
    fun reset() {
        dialog?.dismiss()
        dialog = null
        declined = false
    }

    /** The editor's layout changed (width limits, rotation): the shown offer is laid out again. */
    @JvmStatic
    fun onLayoutChanged() {
        dialog?.takeIf { it.isShowing }?.refresh()
    }
}
