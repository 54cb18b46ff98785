/*
 * Routes the FPA purchase flow between screens: design choice, the next screen for a new item, PDP
 * or designer for reorders, and what follows an add-to-cart. Its only state is the workflow field,
 * whose calls do nothing while it is null. Gateway responses drive routing, with
 * UCDTemplateRepository filling in missing config or template data. handleCreateItem writes the
 * merged data back to that repository before goToOptions, since the option pages read from it.
 */
package com.zalrolix.fpa.manager

import android.app.Activity
import android.content.Intent
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.fpa.common.UpgradeNextPage
import com.zalrolix.fpa.helper.AIPosterHelper
import com.zalrolix.fpa.model.AfterAddItemParams
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.ReorderResponse
import com.zalrolix.fpa.pages.activity.AddAnotherActivity
import com.zalrolix.fpa.pages.activity.AddAnotherPageConfig
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.fpa.pages.activity.DesignerActivity
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.SelectPhotoHolderActivity
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.pages.activity.toPDPPageConfig
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.utils.isFpaCollageProduct
import kotlinx.coroutines.runBlocking

object FPAManager {
    /**
     * Assigned from outside; while null, send-friend and openWorkflow are no-ops.
     */
    var workflow : IFPAWorkflow? = null

    fun startFPAWorkflow(context: Activity, restartWorkflow: Boolean = true) {
        // Passing false reopens design choice without marking the SDK as in the FPA flow again.
        if (restartWorkflow) {
            MyDealsSDKManager.getInstance().setInFpaFlow(true)
        }
        ChooseYourDesignActivity.start(context)
    }

    fun afterAddItemToCart(activity: Activity, gatewayResponse: AddToCartResponse?, params: AfterAddItemParams? = null) {
        // Checks run in fixed order and the first match wins. For example, a response with a
        // shipping address and no poster, with null params, opens the cart with a null config.
        val hasAddressOnGateway = gatewayResponse?.shippingAddress != null
        val pageConfig = gatewayResponse?.addAnotherPoster
        if (pageConfig != null) {
            val addAnotherConfig = AddAnotherPageConfig(
                pageConfig,
                hasAddressOnGateway
            )
            FPABaseActivity.start(activity, AddAnotherActivity::class.java, addAnotherConfig)
            return
        }

        // Send-friend takes precedence over the address check even when no address is known.
        if (params?.isSendFriend == true) {
            workflow?.showSendFriend(activity)
            return
        }

        // Without an address on the gateway, the workflow collects one unless the caller asked to
        // skip it.
        if (!hasAddressOnGateway && params?.skipAddress != true) {
            openWorkflow(activity)
            return
        }

        // A cart config is only built when a non-empty origin is given, and it carries that origin
        // alone.
        openShoppingCart(activity, if (!params?.from.isNullOrEmpty()) ShoppingCartPageConfig(null, params?.from) else null)
    }

    fun openWorkflow(context: Activity) =
        workflow?.launchWorkflow(context)

    @JvmStatic
    @JvmOverloads
    fun openShoppingCart(context: Activity, config: ShoppingCartPageConfig? = null) {
        // CLEAR_TOP with SINGLE_TOP asks Android to bring an existing cart forward rather than
        // stack a second one.
        FPABaseActivity.start(
            context,
            ShoppingCartActivity::class.java,
            config,
            Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    fun goToDesigner(context: Activity, config: DesignerPageConfig?, isFinishCurrentActivity: Boolean = true) {
        // A PDP-flow config goes to the PDP, which opens nothing if unavailable; a null config
        // goes to the designer.
        if (config?.isPdpFlow == true) {
            gotoPDP(context, config.toPDPPageConfig(), isFinishCurrentActivity)
        } else {
            AIPosterHelper.isAIPosterFlow = false
            DesignerActivity.start(context, config, isFinishCurrentActivity)
        }
    }

    /**
     * Opens a reordered design in the designer, for the item the reorder created. Without
     * configurations the designer opens with no config.
     */
    fun openPreview(activity: Activity, fullData: UCDFullData, response: ReorderResponse) {
        val configurations = fullData.ucdConfigurations
        val config = configurations?.let {
            // A null reorder item id becomes an empty string; the false below leaves the current
            // screen open underneath.
            DesignerPageConfig(response.itemId ?: "", it.isPdpDesign, it.isPetPortrait, hasExtraTemplateData = it.hasExtraTemplateData())
        }
        goToDesigner(activity, config, false)
    }

    fun gotoPDP(context: Activity, pdpPageConfig: PDPPageConfig, isFinishCurrentActivity: Boolean = false) {
        // An unavailable config opens nothing, and the caller gets no signal.
        if (pdpPageConfig.isAvailable) {
            if (isFinishCurrentActivity) {
                FPABaseActivity.start(context, PDPActivity::class.java, pdpPageConfig, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                PDPActivity.start(context, pdpPageConfig)
            }
        }
    }

    /**
     * Post-creation routing for a freshly-created design.
     *
     * Decides which screen follows (collage photo-holder selection, the designer,
     * extra options, size selection or upgrades) based on the UCD config.
     */
    fun handleCreateItem(
        activity: Activity,
        params: CreateItemParams,
        gatewayResponse: CreateUCDTemplateResponse?,
        itemId: String = gatewayResponse?.itemId ?: "",
    ) {
        // Response data wins; the repository's current config and template fill in whichever part
        // the response lacks.
        val ucdConfig = gatewayResponse?.ucdConfig ?: UCDTemplateRepository.getConfigurations()
        var ucdData = gatewayResponse?.ucdData ?: UCDTemplateRepository.getCurrentTemplate()
        val ucdTemplateData = ucdData
        val preSelectedSize = ucdConfig?.currentSize
        // from holds the pet-portrait flag, not an origin; it forces the design path even without
        // sub-templates and is passed in the designer's pet-portrait position.
        val from = params.isPetPortrait

        // A template with two sub-templates goes to design; one with none and no pet portrait goes
        // to the option pages.
        if ((ucdTemplateData?.subTemplates.orEmpty()).isNotEmpty() || from) {
            if (ucdConfig.isFpaCollageProduct) {
                // Collage products pick their photo holders before entering the editor.
                val data = PageConfigs.createItemBundle(itemId).apply {
                    putString("section_key", params.sectionKey)
                }
                // The bundle carries the item id plus the section key, and returning here skips
                // the designer launch.
                SelectPhotoHolderActivity.start(activity, data)
                return
            }
            // Normal designer.
            DesignerActivity.start(
                activity,
                DesignerPageConfig(itemId,
                    false,
                    from,
                    178,
                    ucdConfig?.hasExtraTemplateData() ?: false,
                    params.sectionKey)
            )
        } else {
            preSelectedSize?.let { itemOption ->
                TrackRepository.getInstance().trackEvent(
                    "skip_choose_design_size", mapOf("size" to itemOption.optionKey, "option_id" to itemOption.optionId)
                )
            }
            // The option pages work on the repository's current design, as the designer does.
            runBlocking { UCDTemplateRepository.updateFullData(UCDFullData(ucdData, ucdConfig)) }
            // runBlocking above holds the caller until the repository is updated, so this call
            // runs against the new data.
            goToOptions(activity, itemId, ucdConfig)
        }
    }

    /**
     * The option pages of an item with nothing (more) to design, as after the designer: precedence is
     * extra options first, then size selection for small sizes, then upgrades.
     */
    fun goToOptions(activity: Activity, itemId: String, ucdConfig: UCDConfigurations?) {
        // A non-null config with extra options always goes there first, even if it is also a small
        // size.
        if (ucdConfig != null && ucdConfig.hasExtraOptions.isNotEmpty()) {
            val hangingOptions = ucdConfig.hasExtraOptions
            val pageCollector = UpgradeNextPage.ExtraOptionsPage(activity, itemId, hangingOptions)
            pageCollector.openHangingOptions()
        } else if (ucdConfig?.isSmallSize == true) {
            SelectSizeActivity.start(activity, SelectSizePageConfig(itemId, false, 14))
        } else {
            // A null config falls through both checks and lands here.
            UpgradesActivity.start(activity, UpgradesPageConfig(itemId, false))
        }
    }
}
