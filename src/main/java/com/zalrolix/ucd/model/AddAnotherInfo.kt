package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where the design sits in an "add another" poster: its slot as fractions of the poster (x, y,
 * w, h), the slot's corner margins as fractions (even entries of the width, odd of the height)
 * when the design is drawn distorted, and whether the design lies under the poster (underlay).
 */
@Parcelize
data class AddAnotherInfo(
    @SerializedName("x")
    val x: Double = 0.0,
    @SerializedName("y")
    val y: Double = 0.0,
    @SerializedName("w")
    val w: Double = 0.0,
    @SerializedName("h")
    val h: Double = 0.0,
    @SerializedName("margins")
    val margins: List<Double> = emptyList(),
    @SerializedName("underlay")
    val underlay: Boolean = false,
) : Parcelable
