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
    /** The category whose designs the section lists. */
    val categoryCode: String? = null,
    /** The designs are shown as a grid with the filter row. */
    val isDisplayFilter: Boolean? = null,
    val isHideFilterButton: Boolean? = null,
    /** The search pills are shown above the designs. */
    val isDisplayPills: Boolean? = null,
    /** A design opens its product page (rather than the designer). */
    val isDisplayPdp: Boolean? = null,
    /** The category page offers a search of the designs. */
    val isDisplaySearch: Boolean? = null,
) : Parcelable
