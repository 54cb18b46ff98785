package com.zalrolix.fpa.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.UpgradePCUActivity
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.fpa.repository.UpgradeCanvasRepository
import com.zalrolix.fpa.repository.UpgradeRepository
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import com.zalrolix.utils.SimpleAlertDialogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The upgrades page of item [id]: the upgrades offered for the item's orientation (its extra
 * overlays: preview, title, price) and the one the customer picks; applying it writes the choice
 * into the item's configurations and sends the item to the cart.
 */
class UpgradesViewModel(private val id: String) : ViewModel() {

    private val mutableUpgrades = MutableStateFlow<List<ExtraOverlaysDetail>>(emptyList())

    /** The upgrades offered, in the server's order; empty until the item is loaded. */
    val upgrades: StateFlow<List<ExtraOverlaysDetail>> = mutableUpgrades

    /** The upsell key of the picked upgrade; null when none is picked. */
    val selectedKey = MutableStateFlow<String?>(null)

    init {
        loadData()
    }

    /** Reads the upgrades from the item's configurations, loading the item first when another one is held. */
    fun loadData() {
        viewModelScope.launch {
            if (UCDTemplateRepository.getConfigurations()?.itemId != id) {
                FPAUcdRepository.downloadTemplate(id)
            }
            UCDTemplateRepository.getConfigurations()?.takeIf { it.itemId == id }?.let { show(it) }
        }
    }

    private fun show(config: UCDConfigurations) {
        val orientation = config.customerConfig?.options?.orientation
        val offered = config.extraOverlays.orEmpty().filter { it.upsellKey != null && it.orientation == orientation }
        mutableUpgrades.value = offered
        val keys = offered.map { it.upsellKey }
        selectedKey.value = config.customerConfig?.upsellings?.firstOrNull { it.selected && it.upsellKey in keys }?.upsellKey
    }

    /** A card was tapped: it becomes the picked upgrade, or none when it already was. */
    fun select(upsellKey: String?) {
        selectedKey.value = if (selectedKey.value == upsellKey) null else upsellKey
    }

    /**
     * The customer goes on with the picked upgrade: of the offered upgrades only the picked one
     * stays chosen on the item (the choices before are kept under [jobId] for a reset), then the
     * item's canvas offer is loaded: with frame options the frame options page opens, else the
     * item goes to the cart (signing in first when needed).
     */
    fun applyUpgrade(fragment: FPABaseFragment, jobId: String) {
        val keys = upgrades.value.mapNotNull { it.upsellKey }
        val picked = selectedKey.value
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            UCDTemplateRepository.updateTemplate(id) { config ->
                val upsellings = config?.customerConfig?.upsellings
                if (upsellings != null) {
                    UpgradeRepository.keepForReset(jobId, id, upsellings)
                    for (key in keys) {
                        val entry = upsellings.firstOrNull { it.upsellKey == key }
                        if (entry != null) {
                            entry.selected = key == picked
                        } else if (key == picked) {
                            upsellings.add(Upselling(key, true))
                        }
                    }
                }
                config
            }
            UpgradeCanvasRepository.upsell = runCatching { FPAUcdRepository.getApiStores().getFrameOptions(id) }.getOrNull()
            val activity = fragment.activity
            if (activity != null && !UpgradeCanvasRepository.upsell?.frameOptions.isNullOrEmpty()) {
                UpgradePCUActivity.start(activity, id, UpgradePCUActivity.FRAME_OPTIONS)
                return@launch
            }
            runCatching { fragment.addItemToCartOrLogin() }.onFailure { error ->
                fragment.activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                    SimpleAlertDialogUtil.showMessageDialog(it, null, error.message)
                }
            }
        }
    }
}
