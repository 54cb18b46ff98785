package com.jallator.shippingaddress.addressutil

import com.jallator.shippingaddress.ShippingAddressStatusHelper

/** What the address screens display besides the addresses. */
object AddressDisplayUtil {

    /**
     * Drops the PO (the advertisement, [ShippingAddressStatusHelper.addressAdvertisement]) the
     * address screen showed for the order just placed, so the next order starts without it.
     */
    @JvmStatic
    fun resetPO() {
        ShippingAddressStatusHelper.setADContent(null)
    }
}
