package com.zalrolix.ucd.utils

import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UUCDEffects

/** True when these effects name a special effect to apply. */
fun UUCDEffects.supportSpecialEffects(): Boolean = !effectType.isNullOrEmpty()

/** True for a collage-builder product, whose photo holders are picked before the designer. */
val UCDConfigurations?.isFpaCollageProduct: Boolean
    get() = this?.designType == DesignType.FPADesignTypeCollageBuilder.key

@JvmName("isFpaCollageProductOf")
fun isFpaCollageProduct(configurations: UCDConfigurations?): Boolean = configurations.isFpaCollageProduct

/** The item is designed in the universal designer (UUCD). */
fun UCDConfigurations?.isUniversalProduct(): Boolean = this?.universalProduct == true

/** Same as [UCDConfigurations.isUniversalProduct], with the configuration as argument. */
@JvmName("isUniversalProductOf")
fun isUniversalProduct(configurations: UCDConfigurations?): Boolean = configurations.isUniversalProduct()

/** The item is a universal-designer product sold through My Deals. */
fun isUniversalMdProduct(configurations: UCDConfigurations?): Boolean = configurations?.universalMdProduct == true

/**
 * The text editor of this item sits in a tab of the universal designer (a universal product not
 * sold through My Deals), so it takes the focus and opens the keyboard as soon as it is shown.
 */
fun showTextEditInTab(configurations: UCDConfigurations?): Boolean =
    configurations.isUniversalProduct() && !isUniversalMdProduct(configurations)

/** The design cuts the head out of the customer's photo. */
fun UCDConfigurations?.isHeadPhotoCutout(): Boolean = this?.headPhotoCutout == true

fun UCDConfigurations?.isStockingProduct(): Boolean = this?.stockingProduct == true

fun UCDConfigurations?.isJournalsProduct(): Boolean = this?.journalsProduct == true

/** The item is a single (one-sided) card. */
fun UCDFullData?.isSingleCardProduct(): Boolean = this?.ucdConfigurations?.isSingleCard == true

/** Same as [UCDFullData.isSingleCardProduct], with the data as argument. */
@JvmName("isSingleCardProductOf")
fun isSingleCardProduct(fullData: UCDFullData?): Boolean = fullData.isSingleCardProduct()

/** A photo has been put in this slot (a server file or a photo picked on the device). */
fun PhotoObject.hasAddPhoto(): Boolean = !file.isNullOrEmpty() || clientPhoto != null

/** Some photo slot of this side holds a photo. */
fun UCDSubTemplate.hasAddPhoto(): Boolean = photoObjects.orEmpty().any { it.hasAddPhoto() }

/** Some photo slot of this side is still empty. */
fun UCDSubTemplate.hasNoEditPhoto(): Boolean = photoObjects.orEmpty().any { !it.hasAddPhoto() }

/** The first empty photo slot of this side; call only when [hasNoEditPhoto] is true. */
fun UCDSubTemplate.getFirstNoEditPhoto(): PhotoObject = photoObjects.orEmpty().first { !it.hasAddPhoto() }

/**
 * True when [subTemplate]'s texts repeat on another page of [template]: the page has texts and
 * another page is linked to it (or it to another page), so its texts are shown there too.
 */
fun isRepeatText(subTemplate: UCDSubTemplate?, template: com.zalrolix.ucd.model.UCDTemplate?): Boolean {
    if (subTemplate == null || subTemplate.textObjects.isNullOrEmpty()) return false
    val pages = template?.subTemplates ?: return false
    return pages.any { page ->
        page.id != subTemplate.id && ((subTemplate.id != null && page.idLinked == subTemplate.id) || (subTemplate.idLinked != null && page.id == subTemplate.idLinked))
    }
}
