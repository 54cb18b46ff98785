package com.zalrolix.ucd.utils

import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UUCDEffects

/** True when these effects name a special effect to apply. */
fun UUCDEffects.supportSpecialEffects(): Boolean = !effectType.isNullOrEmpty()

/** True for a collage-builder product, whose photo holders are picked before the designer. */
val UCDConfigurations?.isFpaCollageProduct: Boolean
    get() = this?.designType == DesignType.FPADesignTypeCollageBuilder.key

@JvmName("isFpaCollageProductOf")
fun isFpaCollageProduct(configurations: UCDConfigurations?): Boolean = configurations.isFpaCollageProduct
