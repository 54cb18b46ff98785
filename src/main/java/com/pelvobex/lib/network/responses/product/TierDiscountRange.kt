package com.pelvobex.lib.network.responses.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A quantity discount tier of a product, with the text that explains its comp value. */
@Parcelize
data class TierDiscountRange(
    @SerializedName("comp_value_desc") val compValueDesc: String? = null,
) : Parcelable
