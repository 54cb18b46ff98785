/*
 * Reacts to photo identification for an order. Positive results are applied to the cart one photo
 * at a time. When identification ends, the cart's check of the removed photos decides between the
 * all-removed dialog and the prison-rules agreement.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.app.Activity

import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyActivity
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyListener
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyPhoto

import java.util.ArrayList

import org.json.JSONObject

internal class OrderSummaryPornIdentifyListener(private val activity: Activity, private val
shippingAddress: ShippingAddress, private val viewModel: OrderSummaryViewModel): PornIdentifyListener
{
    override fun onPhotoIdentified(photo: PornIdentifyPhoto,
            responses: JSONObject) {
        // optBoolean yields false when "result" is absent or not a true value, so only a true
        // result reaches the cart.
        if (responses.optBoolean("result", false)) {
            Cart.applyIllicitResult(photo, responses)
        }
    }

    override fun getOverlayUrl(): String {
        return Price.getFacilityRestrictionOverlayUrl()
    }

    override fun onIdentifyFinished(
        activity: PornIdentifyActivity, removePhotoList: ArrayList<PornIdentifyPhoto>,
        isSAP: Boolean, isSAE: Boolean
    ) {
        val allRemoved = Cart.getInstance().validateIllicitPhotos(removePhotoList, isSAE)
        if (allRemoved) {
            showAllPhotosRemovedDialog(activity, this.activity)
        } else {
            // Passes both the identification screen and the host activity, plus the stored address
            // and view model.
            handlePrisonRulesAgreement(activity, this.activity, shippingAddress, viewModel,
                isSAP, isSAE)
        }
    }
}
