/*
 * Takes the result of the shipping-address screen for an order summary: on selection it closes
 * that activity, clears the address error and re-prices with any returned address, while address
 * updates are ignored and no prison-verify callback is supplied.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.AddressCallback
import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.entity.ShippingAddress

class SelectNewAddressCallback(private val activity: FragmentActivity, private val viewModel: OrderSummaryViewModel) :
    AddressCallback {
    override fun onAddressSelected(shippingAddress: ShippingAddress?) {
        ShippingAddressManager.finishActivity(activity)
        // Cleared even when no address was returned.
        viewModel.addressErrorFlow.value = null
        shippingAddress?.let {
            viewModel.updateShippingAddress(it)
        }
    }

    override fun onAddressUpdated(shippingAddress: ShippingAddress?) {
    }

    override fun getPrisonVerifyCallback(): PrisonVerifyCallback? {
        return null
    }
}
