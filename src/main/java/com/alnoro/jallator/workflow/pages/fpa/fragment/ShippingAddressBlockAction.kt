/*
 * Starts shipping-address selection for the given email when the saved-address state is true,
 * using a callback built from the activity and the view model; otherwise it does nothing.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.app.Activity

import androidx.compose.runtime.State

import com.jallator.shippingaddress.ShippingAddressManager
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel

/**
 * Opens the shipping-address picker when [isBySavedAddress] is set,
 * clearing the busy flag first.
 */
suspend fun shippingAddressBlockAction(
    model: OrderSummaryViewModel, activity: Activity, email: String, isBySavedAddress:
    State<Boolean>
) {
    if (isBySavedAddress.value) {
        // Only this branch clears the busy flag; when the state is false the flag keeps its value.
        model.isBusyFlow.value = false
        ShippingAddressManager.getInstance().startSelectAddress(
            activity,
            email,
            true,
            true,
            createAddressCallback(activity, model)
        )
    }
}
