/*
 * Calls onResume each time the given lifecycle owner reaches ON_RESUME, with an observer that is
 * added when the effect starts and removed when it is disposed.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnResumeEffect(lifecycleOwner: LifecycleOwner, onResume: () -> Unit) {
    // The observer reads the latest onResume from this state, so a new lambda takes effect without
    // adding the observer again.
    val onResumedState = rememberUpdatedState(onResume)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResumedState.value.invoke()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
