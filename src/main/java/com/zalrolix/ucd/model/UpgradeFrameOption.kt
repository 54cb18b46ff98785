/*
 * Models a frame upsell option read from JSON and Parcelable.
 */
package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable and lack defaults.
 */
@Parcelize
data class UpgradeFrameOption(
    @SerializedName("upsell_key")
    val upsellKey: String?,
    @SerializedName("wood_frame_colors")
    val woodFrameColors: List<String>?
): Parcelable
