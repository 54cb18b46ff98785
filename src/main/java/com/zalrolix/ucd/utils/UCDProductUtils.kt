package com.zalrolix.ucd.utils

import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDProduct

/** The name of the edit-design panel's preview tab. */
const val UCD_PREVIEW_TAB = "preview"

/** True when the edit-design panel's tabs include the preview tab. */
fun hasPreviewTab(tabs: List<String>?): Boolean = tabs?.any { it.equals(UCD_PREVIEW_TAB, ignoreCase = true) } == true

/** True for the calendar product type. */
fun isCalendarProduct(productTypeId: Int): Boolean = productTypeId == UCDProduct.CALENDAR_PRODUCT_TYPE_ID

/** True when the configurations are a calendar's. */
fun isCalendarProduct(configurations: UCDConfigurations?): Boolean =
    configurations != null && (configurations.isCalendarProduct || configurations.productTypeId == UCDProduct.CALENDAR_PRODUCT_TYPE_ID.toString())

/** True when the design is a card (folder and magic-crop cards included). */
fun isCardProduct(fullData: UCDFullData?): Boolean {
    val config = fullData?.ucdConfigurations ?: return false
    return config.isCardProduct || config.isFolderCard || config.isMagicCropCard || config.isSingleCard
}

/** True when the design is a folder card (folded along its top panel). */
fun isFolderCardProduct(fullData: UCDFullData?): Boolean = fullData?.ucdConfigurations?.isFolderCard == true

/** True when the design is a magic-crop card (its photos are cropped before they are uploaded). */
fun isMagicCropCardProduct(fullData: UCDFullData?): Boolean = fullData?.ucdConfigurations?.isMagicCropCard == true

/**
 * The texts of the design still as the template has them, one "● title" line each (title is the
 * page's text as given); empty when every text was edited or there is none.
 */
fun hasNoEditText(fullData: UCDFullData?): String {
    val subTemplates = fullData?.ucdTemplate?.subTemplates ?: return ""
    val lines = StringBuilder()
    subTemplates.forEach { subTemplate ->
        subTemplate.textObjects?.forEach { text ->
            if (text.text.isNullOrBlank()) {
                if (lines.isNotEmpty()) lines.append("\n")
                lines.append("● ").append(text.id ?: 0)
            }
        }
    }
    return lines.toString()
}
