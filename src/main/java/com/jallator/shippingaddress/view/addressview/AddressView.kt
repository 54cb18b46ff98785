package com.jallator.shippingaddress.view.addressview

/**
 * A field of the address form: it marks itself when a required value is missing, shows or hides
 * itself, and gives its value.
 */
interface AddressView {
    fun showRequiredHint()

    fun updateVisibility(update: Boolean)

    fun getData(): String?

    fun hasValidSelection(): Boolean
}
