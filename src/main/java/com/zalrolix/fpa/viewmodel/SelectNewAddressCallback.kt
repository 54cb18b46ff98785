package com.zalrolix.fpa.viewmodel

import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.AddressCallback
import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.entity.ShippingAddress

/**
 * The cart's address picker result: a picked address closes the picker, clears an earlier
 * invalid-address error and becomes the address the cart is priced for, and the cart is priced
 * again. A null selection only closes the picker and clears the error.
 */
class SelectNewAddressCallback(private val activity: FragmentActivity, private val viewModel: ShoppingCartViewModel) :
    AddressCallback {
    override fun onAddressSelected(shippingAddress: ShippingAddress?) {
        ShippingAddressManager.finishActivity(activity)
        viewModel.addressErrors.value = null
        shippingAddress?.let {
            viewModel.addressJson = it.jsonExport().toString()
            viewModel.fetchInitialData()
        }
    }

    /** Edits to an address do nothing here; only a selection prices the cart again. */
    override fun onAddressUpdated(shippingAddress: ShippingAddress?) {
    }

    override fun getPrisonVerifyCallback(): PrisonVerifyCallback? {
        return null
    }
}
