package com.jallator.shippingaddress.addressutil

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.jallator.shippingaddress.dialog.AddressDirectionPO

/** Tracks the taps on the address-direction pop-up's buttons. */
object AddressTracking {

    /** Which button of the pop-up was tapped; [eventName] is the tracked event. */
    sealed class ClickEvent(val eventName: String) {
        object LeftClickEvent : ClickEvent("address_direction_left_click")
        object RightClickEvent : ClickEvent("address_direction_right_click")
    }

    @JvmStatic
    fun trackClick(dialog: AddressDirectionPO, event: ClickEvent) {
        TrackRepository.getInstance().trackEvent(event.eventName, HashMap<String, Any>())
    }
}
