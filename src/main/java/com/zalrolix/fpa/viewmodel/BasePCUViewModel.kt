package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.repository.UpgradeCanvasRepository
import com.zalrolix.fpa.pages.fragment.resetCanvasUpgrade
import com.zalrolix.fpa.pages.fragment.resetSlimFrameUpgrade
import com.zalrolix.fpa.pages.fragment.upgradeFrameOptions
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.launch

/**
 * A PCU (post-customisation upsell) page: one upgrade is offered for the item being designed
 * (from UpgradeCanvasRepository); the choice is written into the item's configurations and both
 * taking it and declining it lead on to the item's hanging options.
 */
abstract class BasePCUViewModel : ViewModel() {

    /** The upgrade this page offers; null when there is none to offer. */
    abstract val offer: CommonUpsellItem?

    /** The item the page is for, as the page's activity was given it ("itemId"). */
    protected fun itemIdOf(activity: Activity): String = activity.intent?.extras?.getString("itemId") ?: ""

    /**
     * The item's choice on this page is written into its configurations by [change] (one of the
     * CustomConfig upgrade helpers), then the hanging options open.
     */
    protected fun applyChoice(activity: Activity, change: CustomConfig.() -> Unit) {
        val itemId = itemIdOf(activity)
        viewModelScope.launch {
            UCDTemplateRepository.updateTemplate(itemId) { config ->
                config?.customerConfig?.change()
                config
            }
            openHangingOptions(activity)
        }
    }

    /** The next page of the flow: the item's hanging options. */
    protected fun openHangingOptions(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        HangingOptionsActivity.go(activity, PageConfigs.createItemBundle(itemIdOf(activity)))
    }
}

/** Upgrade of the item to a canvas print. */
class MakeItCanvasViewModel : BasePCUViewModel() {
    override val offer: CommonUpsellItem?
        get() = UpgradeCanvasRepository.upsell?.upgrade

    /** Buy now: the item is upgraded to canvas. */
    fun buyNowCanvas(activity: Activity) = applyChoice(activity) { resetCanvasUpgrade() }
}

/**
 * A floating frame for the item's canvas, offered in place of the frame options that came with
 * the upgrade.
 */
class FloatingFrameViewModel : BasePCUViewModel() {
    override val offer: CommonUpsellItem?
        get() = UpgradeCanvasRepository.upsell?.let { upsell ->
            upsell.frameOptions?.firstOrNull { it.upsellName == "upgrade_floating_frame" } ?: upsell.upgrade
        }

    /** The floating frame is taken: the other frame options are dropped and it is chosen. */
    fun onCtaClick(fragment: androidx.fragment.app.Fragment) {
        fragment.activity?.let { applyChoice(it) { upgradeFrameOptions() } }
    }

    /** No thanks: the floating frame is not chosen, and the flow goes on. */
    fun onNoThanksClick(fragment: androidx.fragment.app.Fragment) {
        fragment.activity?.let { applyChoice(it) { resetSlimFrameUpgrade() } }
    }
}
