/*
 * Models the text of an upgrade dialog, read from JSON by Gson and Parcelable for passing between
 * components.
 */
package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * No field has a default and each is nullable, so direct construction must pass all five, even as
 * null.
 */
@Parcelize
data class UpgradeDialog(
    @SerializedName("title")
    val title: String?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("diff_price")
    val diffPrice: String?,
    @SerializedName("button_caption1")
    val buttonCaption1: String?,
    @SerializedName("button_caption2")
    val buttonCaption2: String?
): Parcelable
