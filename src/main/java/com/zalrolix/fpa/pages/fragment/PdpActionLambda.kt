/*
 * Runs one of two PDP actions picked by mode: building a view model factory, or starting item
 * creation. Creation reads the fragment's page config on every step. When the config enables the
 * upgrade check and has a non-empty itemId, the wood frame check runs first, with a callback that
 * continues afterward. Otherwise the item is created by id or by product attributes.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.ucd.fragment.UcdPdpViewModel
import com.zalrolix.ucd.fragment.UpgradeNextCallback
import com.zalrolix.ucd.repository.UCDTemplateRepository

/**
 * Actions of [PDPFragment]: mode 0 builds the PDP view model factory, any other mode starts
 * creating the item, running the upgrade check first when the page config asks for it.
 */
class PdpActionLambda(
    val fragment: PDPFragment,
    val mode: Int,
) : () -> Any {

    /**
     * The return type is Any because mode 0 returns a factory while every other mode returns Unit.
     */
    override fun invoke(): Any {
        if (mode != 0) {
            val viewModel = fragment.getViewModel()
            val checkUpgrade = fragment.getPageConfig()?.checkUpgrade ?: false
            val itemId = fragment.getPageConfig()?.itemId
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
                        // The selected option id maps to an optionKey. For example, if the
                        // selected id is 7 and the option with id 7 has key "8x10", the size whose
                        // optionKey is "8x10" is passed. With no match, null is passed.
                        val selectedId = viewModel.pdpConfigInfo.value?.selectedOptionId
                        val selectedSize =
                            viewModel.pdpDetailData.value
                                ?.option
                                ?.values
                                ?.firstOrNull { it.id == selectedId }
                                ?.optionKey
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
                createItemParams.isPetPortrait = fragment.getPageConfig()?.isPetPortrait ?: false
                // A non-null but empty itemId still takes this by-id branch.
                if (fragment.getPageConfig()?.itemId != null) {
                    val productId = fragment.getPageConfig()?.itemId ?: ""
                    viewModel.createItemById(
                        productId,
                        DeferredActionLambda(fragment, 0, productId, createItemParams),
                    )
                } else {
                    // Without an itemId, the item is built from the config's type, size, style,
                    // code and source key. The handlers cover the success and error outcomes.
                    viewModel.createItem(
                        fragment.getPageConfig()?.productType,
                        fragment.getPageConfig()?.productSize,
                        fragment.getPageConfig()?.productStyle,
                        fragment.getPageConfig()?.productCode,
                        fragment.getPageConfig()?.sourceKey,
                        MultiActionHandler(5, fragment, createItemParams),
                        PdpErrorHandler(fragment, 1),
                    )
                }
            }
            // The creation branches only start asynchronous work, so mode 1 has no meaningful
            // result.
            return Unit
        } else {
            // The factory receives only itemId and sourceKey from the config. The other arguments
            // are fixed empty strings or null.
            return UcdPdpViewModel.UcdPdpViewModelFactory(
                "",
                "",
                "",
                fragment.getPageConfig()?.itemId,
                null,
                fragment.getPageConfig()?.sourceKey,
                null,
            )
        }
    }
}
