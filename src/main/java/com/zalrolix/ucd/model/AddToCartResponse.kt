package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jallator.shippingaddress.entity.ShippingAddress
import kotlinx.parcelize.Parcelize

/**
 * The server's answer to adding a designed item to the cart. An empty item_id means the add
 * failed and message says why; a shipping address already on file lets the flow skip the address
 * step, and an add-another poster asks to offer one more item first. success and message come
 * from DefaultResponse.
 */
data class AddToCartResponse(
    @SerializedName("item_id")
    val item_id: String? = null,
    @SerializedName("shipping_address")
    val shippingAddress: ShippingAddress? = null,
    @SerializedName("add_another_poster")
    val addAnotherPoster: AddAnotherPoster? = null,
) : DefaultResponse()

/**
 * The full-screen poster shown after an add to cart: its image, a call-to-action button and a
 * "no thanks" link.
 */
@Parcelize
data class AddAnotherPoster(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("cta_button")
    val ctaButton: PosterButton? = null,
    @SerializedName("no_thanks")
    val noThanks: PosterButton? = null,
) : Parcelable

@Parcelize
data class PosterButton(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("background")
    val background: String? = null,
) : Parcelable
