package com.zalrolix.fpa.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.fpa.common.UpgradeNextPage
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.UpgradePCUActivity
import com.zalrolix.fpa.repository.UpgradeCanvasRepository
import com.zalrolix.fpa.repository.UpgradeCanvasUpsell
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.launch

/**
 * The frame options page: the upgrade offer held by UpgradeCanvasRepository (the upgrade and the
 * frame options that go with it) and the frame option the customer picked (by upsell name).
 * Continue writes the pick into the item's configurations: the picked frame option is chosen,
 * the other frame options are not; then the next page opens (see [openNext]).
 */
class FrameOptionsViewModel : NetworkViewModel<UpgradeCanvasUpsell>() {

    private val upsellState = mutableStateOf(UpgradeCanvasRepository.upsell)

    /** The upgrade offer and its frame options. */
    val upsell: State<UpgradeCanvasUpsell?> get() = upsellState

    /** The frame options the page lists (the offer's frameOptions). */
    val frameOptions: State<UpgradeCanvasUpsell?> get() = upsellState

    private val selectedName = mutableStateOf<String?>(null)

    /** The upsell name of the picked frame option, or null. */
    val selectedFrameOption: MutableState<String?> get() = selectedName

    /** The upsell name the cards compare with to show themselves picked. */
    val selectedFrameName: State<String?> get() = selectedName

    /** The upsell name a card's check box writes when it is picked. */
    val selectedUpsellName: MutableState<String?> get() = selectedName

    init {
        UpgradeCanvasRepository.upsell?.let { onSuccess(it) }
    }

    /**
     * Continue: the item's configurations get the pick (the picked frame option's upselling
     * chosen, the other frame options' not), then the page closes.
     */
    fun onContinue(itemId: String?, fragment: FPABaseFragment) {
        val options = upsellState.value?.frameOptions.orEmpty()
        val picked = selectedName.value
        if (itemId.isNullOrEmpty()) {
            fragment.activity?.finish()
            return
        }
        showLoading()
        viewModelScope.launch {
            try {
                UCDTemplateRepository.updateTemplate(itemId) { config ->
                    val upsellings = config?.customerConfig?.upsellings
                    for (option in options) {
                        val key = option.upsellName ?: continue
                        val selected = key == picked
                        val entry = upsellings?.firstOrNull { it.upsellKey == key }
                        if (entry != null) {
                            entry.selected = selected
                        } else if (selected) {
                            upsellings?.add(Upselling(key, true))
                        }
                    }
                    config
                }
                hideLoading()
                fragment.activity?.let { openNext(it, fragment, itemId, picked) }
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /**
     * After Continue: with no frame picked (and the upgrade not chosen) the upgrade (canvas) is
     * offered; with another frame picked, the floating frame when the offer has one; else the
     * hanging options when the item has extra options (as FPAManager.goToOptions), or the item
     * goes to the cart (signing in first when needed).
     */
    private suspend fun openNext(activity: FragmentActivity, fragment: FPABaseFragment, itemId: String, picked: String?) {
        val upsell = upsellState.value
        val upgradeChosen = UCDTemplateRepository.getConfigurations()?.customerConfig?.upsellings
            ?.any { it.upsellKey == upsell?.upgrade?.upsellName && it.selected } == true
        val floating = "upgrade_floating_frame"
        when {
            !upgradeChosen && picked == null -> UpgradePCUActivity.start(activity, itemId, UpgradePCUActivity.CANVAS)
            !upgradeChosen && picked != floating && upsell?.frameOptions?.any { it.upsellName == floating } == true ->
                UpgradeNextPage.UpgradePCUPage(activity, itemId).navigate()
            UCDTemplateRepository.getConfigurations()?.hasExtraOptions.isNullOrEmpty() -> fragment.addItemToCartOrLogin(itemId)
            else -> HangingOptionsActivity.go(activity, PageConfigs.createItemBundle(itemId))
        }
    }
}
