package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.app.Activity

import com.jallator.shippingaddress.AddressCallback
import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel

/**
 * AddressCallback of the order summary.
 *
 * A selected address is stored and passed to the view model, or, in the prison
 * address flow, handed to the prison address handling. An updated address is
 * stored and passed to the view model. The prison verify callback is only
 * provided when it should be shown.
 */
internal class OrderSummaryAddressCallback(
    private val activity: Activity,
    private val viewModel: OrderSummaryViewModel
) : AddressCallback {
    override fun onAddressSelected(address: ShippingAddress) {
        // The address is stored before branching, so both the prison flow and the normal path see
        // it.
        updateAddressAndViewModel(activity, address)

        if (isPrisonAddressFlow()) {
            handlePrisonAddressFlow(activity, address, viewModel)
            // Returning here keeps the prison flow from also updating the view model directly.
            return
        }

        updateViewModelWithAddress(viewModel, address)
    }

    override fun onAddressUpdated(address: ShippingAddress) {
        updateAddressAndViewModel(activity, address)
        updateViewModelWithAddress(viewModel, address)
    }

    override fun getPrisonVerifyCallback(): PrisonVerifyCallback? {
        // A new callback is created on each call while it should be shown; otherwise null.
        return if (shouldShowPrisonVerifyCallback()) {
            createPrisonVerifyCallback(activity)
        } else {
            null
        }
    }
}
