package com.zalrolix.screens.mydeals.upsell.product.utils

import android.app.Activity
import android.text.TextUtils
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.zalrolix.views.AddAnotherDialog
import kotlinx.coroutines.launch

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

    /**
     * Another of the item designed on [fragment] is started (the one just added stays in the
     * cart): the page's quantity starts again at one and, with [editNext], the page asks its host
     * to open the designer on the new item; [dismiss] closes the offer [dialog].
     */
    @JvmStatic
    fun handleAddAnother(editNext: Boolean, dialog: AddAnotherDialog, activity: Activity, fragment: MDDesignerFragment, dismiss: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        fragment.lifecycleScope.launch { fragment.applyCountChange(1) }
        if (dismiss) {
            dialog.dismiss()
        }
        if (editNext && fragment.isAdded) {
            fragment.parentFragmentManager.setFragmentResult(
                MDDesignerFragment.REQUEST_KEY,
                bundleOf(MDDesignerFragment.RESULT_ACTION to MDDesignerFragment.ACTION_EDIT, MDDesignerFragment.RESULT_COUNT to 1)
            )
        }
    }

    /**
     * Draws the design of [fragment] (its preview image) into [container] at [size]; [label] names
     * the design drawn.
     */
    @JvmStatic
    fun renderDesign(fragment: MDDesignerFragment, label: String, size: Size, container: ViewGroup) {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = label
        container.addView(image, ViewGroup.LayoutParams(size.width, size.height))
        val url = fragment.arguments?.getString(MDDesignerFragment.ARG_PREVIEW_URL)
        if (!url.isNullOrEmpty()) {
            Glide.with(image).load(url).override(size.width, size.height).into(image)
        }
    }
}
