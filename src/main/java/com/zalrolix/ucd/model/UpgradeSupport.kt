/*
 * Models whether an upsell key is supported, with a message, as Parcelable.
 */
package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only disable has a default, false, so it alone may be omitted.
 */
@Parcelize
data class UpgradeSupport(
    @SerializedName("upsell_key")
    val upsellKey: String?,
    @SerializedName("disable")
    val disable: Boolean = false,
    @SerializedName("message")
    val message: String?
): Parcelable
