/*
 * Reads previewState afresh on every call and returns one selected entry of the preview response
 * it holds: kind 0 scans proofPreference, and any other kind scans retouchingService.config.
 */
package com.zalrolix.ucd.view

import androidx.compose.runtime.State
import com.zalrolix.ucd.model.UCDPreviewResponse
import kotlin.jvm.functions.Function0

/**
 * Finds the selected proof preference (kind 0) or the selected retouching config
 * in the preview response held by [previewState].
 */
class SelectedItemFinder(val previewState: State<*>, val kind: Int) : Function0<Any?> {
    /**
     * Returns null when the state value, the list or retouchingService is null, or when no entry
     * has selected == true; a null selected counts as unselected, and the first of several
     * selected entries wins.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (previewState.value as UCDPreviewResponse?)
            ?.proofPreference
            ?.firstOrNull { it.selected == true }
        else -> (previewState.value as UCDPreviewResponse?)
            ?.retouchingService?.config
            ?.firstOrNull { it.selected == true }
    }
}
