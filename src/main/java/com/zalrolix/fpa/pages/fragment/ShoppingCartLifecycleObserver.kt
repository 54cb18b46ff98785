package com.zalrolix.fpa.pages.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Mirrors the host lifecycle into the fragment's paused flag. ON_RESUME clears it, ON_PAUSE sets
 * it, and every other event leaves it unchanged.
 */
internal class ShoppingCartLifecycleObserver(private val fragment: ShoppingCartFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> fragment.paused = false
            Lifecycle.Event.ON_PAUSE -> fragment.paused = true
            else -> {}
        }
    }
}
