/*
 * Reports when a composable crosses a visibility threshold, measured after each layout as the
 * share of its height that lies inside the window bounds.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

fun Modifier.isVisible(
    // when the composable is displayed to the user for the last pixel
    threshold: Int = 100,
    onVisibilityChange: (Boolean) -> Unit
) = composed {
    // Remembered per call site and starting at false, so the callback fires only on a change, and
    // never for content that starts hidden.
    var isShown by remember { mutableStateOf(false) }
    onGloballyPositioned { coordinates ->
        val height = coordinates.size.height
        val visibleHeight = coordinates.boundsInWindow().height
        // Visible once the shown part reaches the threshold percentage of the height
        val nowShown = height > 0 && visibleHeight * 100 >= height * threshold.toFloat()
        if (nowShown != isShown) {
            isShown = nowShown
            onVisibilityChange(nowShown)
        }
    }
}
