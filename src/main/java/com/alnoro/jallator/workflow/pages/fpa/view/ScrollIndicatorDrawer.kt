package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

/**
 * Draws the content and, when visible, a rounded scroll indicator positioned by the scroll offset.
 */
class ScrollIndicatorDrawer(
    val visible: Boolean,
    val scrollState: ScrollState,
    val contentHeight: Float,
    val color: Color,
    val indicatorHeight: Float,
) : Function1<ContentDrawScope, Unit> {

    /**
     * Content is drawn first so the indicator paints on top of it.
     */
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()

        if (this.visible) {
            // For example, a scroll value of 200 with contentHeight 1000 gives 0.2; on a 500 px
            // tall area with a 100 px indicator the indicator top sits at 80. A contentHeight of zero makes the fraction
            // infinite or NaN.
            val scrollFraction = scrollState.value / contentHeight
            val offsetY = (scope.size.height - indicatorHeight) * scrollFraction
            val topLeft = Offset(0.0f, offsetY)
            // The indicator is 8 dp wide and indicatorHeight px tall. The 4 dp corner radius is
            // half the width, so both ends are fully rounded.
            val indicatorSize = Size(with(scope) { Dp(8f).toPx() }, indicatorHeight)
            val radius = with(scope) { Dp(4f).toPx() }
            val cornerRadius = CornerRadius(radius, radius)
            scope.drawRoundRect(color = color, topLeft = topLeft, size = indicatorSize, cornerRadius = cornerRadius)
        }
    }
}
