package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The hanging (extra) options page of one item: the options offered (loaded from the server for
 * the item's upsell name) and which of them the customer turned on.
 */
class HangingOptionsViewModel(private val itemId: String, private val upsellName: String?) : NetworkViewModel<List<CommonUpsellItem>>() {

    /** The options, in the server's order; the cards toggle their selected flag. Null until loaded. */
    val mutableExtraOptions: MutableStateFlow<List<CommonUpsellItem>?> get() = mutableData
    val extraOptions: StateFlow<List<CommonUpsellItem>?> get() = data

    /** Loads the options again (the page came to the front); a failure keeps the current list. */
    fun reload() {
        showLoading()
        runApiRequest { FPAUcdRepository.getApiStores().getExtraOptions(itemId, upsellName) }
    }

    /**
     * Writes the customer's choice into the item's configurations: each option's upselling is
     * chosen or not as its card is (an option the item has no upselling for gets one when chosen).
     */
    suspend fun saveSelection() {
        val options = extraOptions.value ?: return
        UCDTemplateRepository.updateTemplate(itemId) { config ->
            val upsellings = config?.customerConfig?.upsellings
            for (option in options) {
                val key = option.upsellName ?: continue
                val selected = option.selected == true
                val entry = upsellings?.firstOrNull { it.upsellKey == key }
                if (entry != null) {
                    entry.selected = selected
                } else if (selected) {
                    upsellings?.add(Upselling(key, true))
                }
            }
            config
        }
    }
}
