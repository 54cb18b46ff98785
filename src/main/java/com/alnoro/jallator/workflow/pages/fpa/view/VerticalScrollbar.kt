/*
 * Builds a narrow, clipped, transparent 8dp strip for a scrollable area and hands the indicator
 * drawing to ScrollIndicatorDrawer with the scroll state, color and a computed height.
 */
package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun VerticalScrollbar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    color: Color = Color(0xFFD3D3D3),
    shape: RoundedCornerShape = RoundedCornerShape(4.dp)
) {
    val isScrolling = scrollState.isScrollInProgress
    // The +1 keeps the divisor positive. With maxValue 0 the fraction is 0 and the height is 0dp,
    // while maxValue 300 gives 300/301, about 99.7dp, so the height only approaches 100dp.
    val viewportSize = scrollState.maxValue + 1f
    val scrollFraction = scrollState.maxValue / viewportSize
    val indicatorHeight = 100.dp * scrollFraction
    val scrollbarModifier = modifier
        .width(8.dp)
        .clip(shape)
        .background(Color.Transparent)
    // The drawer is rebuilt only when one of these keys changes, for example when scrolling starts
    // or stops.
    val onDraw = remember(
        isScrolling,
        scrollState,
        viewportSize,
        color,
        indicatorHeight
    ) {
        ScrollIndicatorDrawer(isScrolling, scrollState, viewportSize, color, indicatorHeight.value)
    }
    Box(modifier = scrollbarModifier.drawWithContent(onDraw))
}
