/*
 * Builds typed analytics events for checkout payment-method taps and home-screen clicks, sending
 * each through ampli.track only after the session-times check on its event type passes.
 */
package com.alnoro.jallator.helper

import com.amplitude.ampli.CheckOutPaymentMethodTapped
import com.amplitude.ampli.HomeScreenClicked
import com.amplitude.ampli.ampli
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper

/**
 * An event is tracked only when sessionTimesCheckPass accepts event.eventType, and otherwise it is
 * dropped silently.
 */
object AmplitudeEventManager {

    @JvmStatic
    fun trackCheckOutPaymentMethodTapped(paymentMethod: CheckOutPaymentMethodTapped.PaymentMethod){
        val event = CheckOutPaymentMethodTapped(paymentMethod = paymentMethod)
        if (AmplitudeEventHelper.sessionTimesCheckPass(event.eventType)){
            ampli.track(event)
        }
    }

    @JvmStatic
    fun trackHomeClicked(type: HomeClicked){
        // The event is built from the wrapper's value, not from the HomeClicked object itself.
        val event = HomeScreenClicked(type.value)
        if (AmplitudeEventHelper.sessionTimesCheckPass(event.eventType)){
            ampli.track(event)
        }
    }

}
