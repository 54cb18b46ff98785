package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the designer page opens: the item, how it was designed, and the code of the screen that
 * opened it (customTemplateId: 176 my photo art, 178 a new item, 208 the cart's edit, 240 start over
 * or a premade poster).
 */
@Parcelize
data class DesignerPageConfig(
    val itemId: String,
    val isPDPDesign: Boolean = false,
    val isPetPortrait: Boolean = false,
    val customTemplateId: Int = 0,
    val hasExtraTemplateData: Boolean = false,
    val sectionKey: String? = null,
) : Parcelable {
    /** A design made on the product page goes back to the product page rather than the designer. */
    val isPdpFlow: Boolean get() = isPDPDesign
}
