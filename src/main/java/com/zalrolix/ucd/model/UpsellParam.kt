package com.zalrolix.ucd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the designer is given when it is opened from an upsell: the item the upsell is for. */
@Parcelize
data class UpsellParam(
    val parent_item_id: String? = null,
) : Parcelable
