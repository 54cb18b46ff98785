/*
 * Shares one title font size between the tiles of a grid, so that every tile's title is drawn at
 * the same size. Each title reports into it after layout: the largest share of its width a title
 * used (maxWidthRatio) and the largest line count seen (actualLines); both only grow. When a
 * title overflows, the layout callback steps fontSize down by 0.5sp, never below minFontSize, and
 * all titles read the new size back through textSize.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.TextUnit

@Stable
class TextSizeCoordinator(
    initialFontSize: TextUnit,
    val minFontSize: TextUnit
) {
    /** The current shared size; shrunk in 0.5sp steps while titles overflow. */
    val fontSize: MutableState<TextUnit> = mutableStateOf(initialFontSize)

    /** The size titles are drawn at: the shared fontSize, read-only. */
    val textSize: State<TextUnit> get() = fontSize

    /** Largest width / available width ratio any title has reported. */
    val maxWidthRatio: MutableFloatState = mutableFloatStateOf(0f)

    /** Largest line count any title has reported. */
    val actualLines: MutableIntState = mutableIntStateOf(0)
}
