/*
 * Models an upgrade check result mapped from JSON field names via Gson and passed between Android
 * components as a Parcelable.
 */
package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so an instance built without arguments has upgradeSupports as an
 * empty list.
 */
@Parcelize
data class UpgradeCheckInfo(
    @SerializedName("option_key")
    val optionKey: String? = null,
    @SerializedName("upgrade_frame_option")
    val upgradeFrameOption: UpgradeFrameOption? = null,
    @SerializedName("upgrade_support")
    val upgradeSupports: List<UpgradeSupport> = emptyList()
): Parcelable
