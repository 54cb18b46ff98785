/*
 * Wraps an upsell launch as a no-argument callback: it hands the current values to onComplete with
 * false, then starts upsellLaunch in the given scope, with isLoading acting as a guard against
 * overlapping runs.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpsellLaunchAction(
    private val onComplete: ((Map<*, *>, Boolean) -> Unit)?,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val valuesState: MutableState<Map<*, *>>,
) : Function0<Unit> {
    override fun invoke() {
        // Ignore repeated invocations while a launch is still running
        if (!(isLoading.value)) {
            // Set before the callback and the launch, so any tap that arrives before isLoading is
            // cleared again does nothing.
            isLoading.value = true
            onComplete?.invoke(valuesState.value, false)
            scope.launch {
                upsellLaunch(isLoading)
            }
        }
    }
}
