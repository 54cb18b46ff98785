package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.repository.UpgradeCanvasRepository
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.launch

/**
 * A PCU (post-customisation upsell) page: one upgrade is offered for the item being designed
 * (from UpgradeCanvasRepository); taking it or declining it both lead on to the item's hanging
 * options.
 */
abstract class BasePCUViewModel : ViewModel() {

    /** The upgrade this page offers; null when there is none to offer. */
    abstract val offer: CommonUpsellItem?

    /** The item the page is for, as the page's activity was given it ("itemId"). */
    protected fun itemIdOf(activity: Activity): String = activity.intent?.extras?.getString("itemId") ?: ""

    /**
     * The offer is taken: its upselling is chosen in the item's configurations (added when the
     * item has no entry for it yet), then the hanging options open.
     */
    protected fun takeOffer(activity: Activity) {
        val itemId = itemIdOf(activity)
        val upsellKey = offer?.upsellName
        viewModelScope.launch {
            if (!upsellKey.isNullOrEmpty()) {
                UCDTemplateRepository.updateTemplate(itemId) { config ->
                    val upsellings = config?.customerConfig?.upsellings
                    val entry = upsellings?.firstOrNull { it.upsellKey == upsellKey }
                    if (entry != null) {
                        entry.selected = true
                    } else {
                        upsellings?.add(Upselling(upsellKey, true))
                    }
                    config
                }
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

    /** Buy now: the canvas upgrade is added to the item. */
    fun buyNowCanvas(activity: Activity) = takeOffer(activity)
}

/** A floating frame for the item's canvas: the first frame option offered with the upgrade. */
class FloatingFrameViewModel : BasePCUViewModel() {
    override val offer: CommonUpsellItem?
        get() = UpgradeCanvasRepository.upsell?.frameOptions?.firstOrNull()

    fun onCtaClick(fragment: androidx.fragment.app.Fragment) {
        fragment.activity?.let { takeOffer(it) }
    }

    /** No thanks: the item keeps no frame and the flow goes on. */
    fun onNoThanksClick(fragment: androidx.fragment.app.Fragment) {
        fragment.activity?.let { openHangingOptions(it) }
    }
}
