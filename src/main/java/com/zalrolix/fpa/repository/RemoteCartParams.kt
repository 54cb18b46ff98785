package com.zalrolix.fpa.repository

import com.google.gson.annotations.SerializedName
import com.jallator.shippingaddress.entity.ShippingAddress

/**
 * What the cart is priced with: the shipping address, the chosen delivery date options and the
 * campaign the customer came from.
 */
data class RemoteCartParams(
    @SerializedName("shipping_address")
    val shippingAddress: ShippingAddress?,
    @SerializedName("date_option_ids")
    val dateOptionIds: List<String>?,
    @SerializedName("utm")
    val utm: String?,
    @SerializedName("initiate_campaign")
    val initiateCampaign: String?,
)
