package com.zalrolix.ucd.fragment

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.ucd.model.UCDTemplateResponse
import com.zalrolix.ucd.repository.UCDTemplateRepository

/**
 * Fetches the template for [designId].
 *
 * Size resolution:
 *   1. The size selected in MDUpsellManager, when it is non-zero
 *   2. Otherwise the caller-supplied [defaultSize]
 *
 * The design size is taken from the matching product design in the configurations' PDP info,
 * falling back to [defaultSize] when there is no match or it has no size.
 *
 * Failures are logged and returned as a failed [Result].
 */
internal suspend fun preLoadTemplateForDesign(
    defaultSize: String,
    productId: String,
    designId: String,
    category: String,
): Result<UCDTemplateResponse> = runCatching {

    // Zero means no upsell size is selected; any other value replaces defaultSize as its decimal
    // string.
    val selectedSize = MDUpsellManager.getInstance().getCurrentUpsell().selectedSize

    var size = defaultSize

    if (selectedSize != 0) {

        size = MDUpsellManager.getInstance().getCurrentUpsell().selectedSize.toString()

    }

    var designSize: String = defaultSize

    // The first product design with this designId wins. A null anywhere in the chain, or a match
    // with no size, keeps designSize at defaultSize.
    val dpi = UCDTemplateRepository.getConfigurations()?.pdpInfo?.productDesigns?.firstOrNull { it.designId == designId }

    if (dpi != null) {

        designSize = dpi.designSize ?: defaultSize

    }

    // designSize and size are resolved separately and can differ.
    FPAUcdRepository.fetchTemplateWithSize(productId, designId, designSize, size, category)

}.onFailure { e ->

    LoggerUtil.logException(e)

}
