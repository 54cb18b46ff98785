/*
 * Runs the PDP's continue (mode 1): starting item creation (mode 0, the view model factory of an
 * earlier view model, is in PdpActionLambdaScreenCases.kt). Creation reads the fragment's page
 * config on every step. When the config enables the upgrade check and has a non-empty itemId, the wood frame check runs first, with a callback that
 * continues afterward. Otherwise the item is created by id or by product attributes.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.ucd.fragment.UpgradeNextCallback
import com.zalrolix.ucd.repository.UCDTemplateRepository

/**
 * Actions of [PDPFragment]: any mode but 0 starts creating the item, running the upgrade check
 * first when the page config asks for it.
 */
class PdpActionLambda(
    val fragment: PDPFragment,
    val mode: Int,
) : () -> Any {

    override fun invoke(): Any {
        if (mode != 0) {
            val viewModel = fragment.pdpViewModel
            val checkUpgrade = fragment.pdpPageConfig?.checkUpgrade ?: false
            val itemId = fragment.pdpPageConfig?.itemId
            // Both conditions are required. checkUpgrade with a null or empty itemId falls through
            // to direct creation.
            if (checkUpgrade && !itemId.isNullOrEmpty()) {
                // Reading the Lazy's value creates the upgrade view model on first use.
                val upgradeCheckViewModel = fragment.upgradeViewModelLazy.value
                val callback =
                    CallbackLambda(11, fragment, itemId)
                val currentActivity = fragment.activity
                // Without an attached activity or UCD configuration, nothing further happens on
                // this path.
                if (currentActivity != null) {
                    val ucdPdpRepository = UCDTemplateRepository.getConfigurations()
                    if (ucdPdpRepository != null) {
                        // The selected option's code is a size's optionKey. For example, if the
                        // option with code "8x10" is selected, the size whose optionKey is "8x10"
                        // is passed. With no match, null is passed.
                        val selectedId = viewModel.pdpConfigInfo.value?.selectedOptionCode
                        val selectedSize =
                            viewModel.pdpDetailFlow.value
                                ?.option
                                ?.values
                                ?.firstOrNull { it.code == selectedId }
                                ?.code
                        // The upgrade callback receives the view model, item id and the
                        // CallbackLambda, so it can continue once the check finishes.
                        val upgradeNextCallback =
                            UpgradeNextCallback(viewModel, itemId, callback)
                        upgradeCheckViewModel.checkWoodFrame(
                            currentActivity,
                            true,
                            ucdPdpRepository,
                            ucdPdpRepository.fpaSize?.sizeList?.firstOrNull { it.optionKey == selectedSize },
                            upgradeNextCallback,
                        )
                    }
                }
            } else {
                // The pet portrait flag defaults to false when there is no page config.
                val createItemParams = CreateItemParams()
                createItemParams.isPetPortrait = fragment.pdpPageConfig?.isPetPortrait ?: false
                // A non-null but empty itemId still takes this by-id branch.
                if (fragment.pdpPageConfig?.itemId != null) {
                    val productId = fragment.pdpPageConfig?.itemId ?: ""
                    viewModel.createItemById(
                        productId,
                        DeferredActionLambda(fragment, 0, productId, createItemParams),
                    )
                } else {
                    // Without an itemId, the item is built from the config's type, size, style,
                    // code and source key. The handlers cover the success and error outcomes.
                    viewModel.createItem(
                        fragment.pdpPageConfig?.productType,
                        fragment.pdpPageConfig?.productSize,
                        fragment.pdpPageConfig?.productStyle,
                        fragment.pdpPageConfig?.productCode,
                        fragment.pdpPageConfig?.sourceKey,
                        MultiActionHandler(5, fragment, createItemParams),
                        PdpErrorHandler(fragment, 1),
                    )
                }
            }
            // The creation branches only start asynchronous work, so mode 1 has no meaningful
            // result.
            return Unit
        } else {
            // Mode 0 built the factory of an earlier UcdPdpViewModel (PdpActionLambdaScreenCases.kt);
            // the page's view model is made from its page config by PDPFragment.
            return Unit
        }
    }
}
