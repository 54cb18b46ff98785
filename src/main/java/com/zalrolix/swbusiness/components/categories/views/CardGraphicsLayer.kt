package com.zalrolix.swbusiness.components.categories.views

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.abs

/**
 * Layer block of one carousel card: the card on the current page ([pageOffset] 0) is drawn at
 * [maxScale], and each page away from it shrinks by a fifth of the way down to 1, no smaller than 1,
 * and fades the same way down to half opacity. [kind] tells the creation sites apart.
 */
class CardGraphicsLayer(
    private val maxScale: Float,
    private val pageOffset: Int,
    private val kind: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val distance = abs(pageOffset).coerceAtMost(5)
        val fraction = 1f - distance / 5f
        val scale = 1f + (maxScale - 1f) * fraction
        scope.scaleX = scale
        scope.scaleY = scale
        scope.alpha = 0.5f + 0.5f * fraction
    }
}
