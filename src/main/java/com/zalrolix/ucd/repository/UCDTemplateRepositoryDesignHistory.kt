package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.ucd.network.UCDApiStores
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDPreviewResponse
import com.zalrolix.ucd.uistate.UCDHistoryState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The design being edited, as the calendar designer reads it. */
val UCDTemplateRepository.templateData: StateFlow<UCDFullData?>
    get() = fullData

/** The configurations of the design being edited; null before a design is loaded. */
val UCDTemplateRepository.configurations: UCDConfigurations?
    get() = getConfigurations()

/**
 * The states of the design kept for stepping back and forward (oldest first). A new state after a
 * step back drops the states ahead of it.
 */
private val designHistory = mutableListOf<UCDFullData?>()

/**
 * The kept state the design being edited is at: [redoHistory] and [undoHistory] move it, so a
 * caller reads the new position once they return (UCDDesignViewModel.currentState is this flow).
 */
internal val designHistoryState = MutableStateFlow(UCDHistoryState())

/** How many design states are kept. */
val UCDTemplateRepository.historySize: Int
    get() = synchronized(designHistory) { designHistory.size }

/**
 * Keeps the design being edited as the newest state after [currentIndex]; the states ahead of it
 * (undone ones) are dropped. Returns the index of the new state.
 */
fun UCDTemplateRepository.recordHistory(currentIndex: Int): Int = synchronized(designHistory) {
    while (designHistory.size > currentIndex + 1) {
        designHistory.removeAt(designHistory.size - 1)
    }
    designHistory.add(fullData.value)
    designHistory.size - 1
}

/** Forgets every kept design state. */
fun UCDTemplateRepository.clearHistory() = synchronized(designHistory) {
    designHistory.clear()
}

/** Makes the kept state at [index] the design being edited; an index outside the kept states does nothing. */
suspend fun UCDTemplateRepository.redoHistory(index: Int) {
    val state = synchronized(designHistory) { designHistory.getOrNull(index) } ?: return
    updateFullData(state)
    designHistoryState.value = UCDHistoryState(index, historySize)
}

/** Steps back to the kept state at [index]; same as [redoHistory] in the other direction. */
suspend fun UCDTemplateRepository.undoHistory(index: Int) = redoHistory(index)

/**
 * The preview answer (proof preferences and retouching options) of design [designId] for the item
 * being edited; null when no item is loaded or the call fails.
 */
suspend fun UCDTemplateRepository.loadDesignPreview(designId: String): UCDPreviewResponse? {
    val itemId = getConfigurations()?.itemId ?: return null
    return runApiCall {
        ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java).getDesignPreview(itemId, designId)
    }
}
