/*
 * Builds several small lambdas over one shared MutableState, chosen by mode. Some modes write the
 * argument into the state, and others read the state to build a grid span.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Small lambdas over a single state, selected by [mode]: size-change and text setters,
 * or grid span lambdas that read an Int from the state.
 */
internal class SizeChangeLambda(
    private val state: MutableState<Any?>,
    private val mode: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (mode) {
            // Mode 0, and any mode not listed, stores the measured size of the LayoutCoordinates.
            0 -> state.value = (p1 as LayoutCoordinates).size
            1 -> state.value = p1 as String
            // The state must hold a Number. toInt truncates it, so 2.7f becomes a span of 2.
            2 -> return GridItemSpan((state.value as Number).toInt())
            3 -> return GridItemSpan((state.value as Number).toInt())
            4 -> {
                val wallOption = p1 as String
                state.value = wallOption
            }
            else -> state.value = (p1 as LayoutCoordinates).size
        }
        // The setter modes return Unit.
        return Unit
    }
}
