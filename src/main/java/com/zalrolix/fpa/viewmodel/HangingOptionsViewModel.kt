package com.zalrolix.fpa.viewmodel

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The hanging (extra) options page of one item: the options offered (loaded from the server for
 * the item's upsell name) and which of them the customer turned on.
 */
class HangingOptionsViewModel(private val itemId: String, private val upsellName: String?) : ViewModel() {

    /** The options, in the server's order; the cards toggle their selected flag. Null until loaded. */
    val mutableExtraOptions = MutableStateFlow<List<CommonUpsellItem>?>(null)
    val extraOptions: StateFlow<List<CommonUpsellItem>?> = mutableExtraOptions

    /** The last load failure, or null. */
    val error = MutableStateFlow<Throwable?>(null)

    /** Loads the options again (the page came to the front); a failure keeps the current list. */
    fun reload() {
        viewModelScope.launch {
            runCatching { FPAUcdRepository.getApiStores().getExtraOptions(itemId, upsellName) }
                .onSuccess {
                    error.value = null
                    mutableExtraOptions.value = it
                }
                .onFailure { error.value = it }
        }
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

/** The hanging options page's view model, for the composables of that page. */
val LocalHangingOptionsViewModel = staticCompositionLocalOf<HangingOptionsViewModel> {
    error("No HangingOptionsViewModel provided")
}
