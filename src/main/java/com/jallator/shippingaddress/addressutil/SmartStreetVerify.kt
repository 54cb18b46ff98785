package com.jallator.shippingaddress.addressutil

import org.json.JSONObject

/** Field checks of the address verification. */
object SmartStreetVerify {

    /** The field is missing, null or blank in [json]. */
    @JvmStatic
    fun isEmptyField(key: String, json: JSONObject): Boolean = json.isNull(key) || json.optString(key).isBlank()
}
