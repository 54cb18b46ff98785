package com.zalrolix.fpa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A design category of the choose-your-design page, shown as a banner or a card.
 */
@Parcelize
data class SectionCategory(
    val sectionKey: String? = null,
    val sectionTitle: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailIcon: String? = null,
    val thumbnailText: String? = null,
    /** Share of the banner width left empty before the text. */
    val textMarginLeft: Float = 0f,
    val priceDesc: String? = null,
    val boxId: String? = null,
) : Parcelable
