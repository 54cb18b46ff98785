/*
 * Draws one of two shapes into a Compose DrawScope, chosen by kind and reached through invoke.
 * Kind 1 treats captured as a color list and factor as a stroke width in dp: it fills a pie of
 * equal slices and outlines it with a ring. Any other kind treats captured as a Brush and factor
 * as a 0–360 position: it fills a rounded rectangle and hands a derived vertical coordinate to
 * drawSelector.
 */
package androidx.compose.animation.core

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.zalrolix.ucd.view.drawSelector

class CanvasDrawLambda(val captured: Any?, val factor: Float, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds the color-pie variant, so kind is always 1 and factor carries the stroke width.
     */
    constructor(colors: List<Color>, strokeWidth: Float) : this(captured = colors, factor = strokeWidth, kind = 1)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                val c = captured as List<Color>
                run {
                    val drawScope = input as DrawScope
                    // The radius comes from the shorter side, so the shape stays circular inside a
                    // non-square canvas.
                    val radius = drawScope.size.minDimension / 2
                    val strokePx = with(drawScope) { Dp(factor).toPx() }
                    // An empty list draws no slices, and only the ring below is painted.
                    if (c.isNotEmpty()) {
                        // One equal slice per color, starting at the bottom of the circle.
                        val sweepAngle = 360F / c.size
                        // Example with 4 colors: the sweep is 90, so the slices start at 90, 180,
                        // 270 and 360 degrees.
                        var startAngle = 90F
                        c.forEachIndexed { i, color ->
                            drawScope.drawArc(
                                color = color,
                                startAngle = startAngle + i * sweepAngle,
                                sweepAngle = sweepAngle,
                                useCenter = true,
                                topLeft = Offset(
                                    drawScope.size.width / 2 - radius + strokePx / 2,
                                    drawScope.size.height / 2 - radius + strokePx / 2
                                ),
                                size = Size(
                                    drawScope.size.minDimension - strokePx,
                                    drawScope.size.minDimension - strokePx
                                ),
                            )
                        }
                    }

                    // The ring's stroke spans radius - strokePx to radius. The slices end at
                    // radius - strokePx / 2, which is the stroke's centre line, so the ring's
                    // outer half hides the pie edge. The ring color is picked only when the list
                    // equals exactly [White].
                    drawScope.drawCircle(
                        color = if (c == listOf(Color.White))Color(
                            4291611852
                        )else Color(
                        2164260863
                        ),
                        radius = radius - strokePx / 2,
                        style = Stroke(strokePx)
                    )
                }
            }
            else -> {
                val c = captured as Brush
                run {
                    val drawScope = input as DrawScope
                    drawScope.drawRoundRect(
                        brush = c,
                        cornerRadius = CornerRadius(50f, 50f)
                    )
                    // Maps factor linearly from the bottom to the top edge. Example: with height
                    // 200 and factor 90, the value is 200 - 90 * 200 / 360 = 150. Factor 0 gives
                    // 200 and factor 360 gives 0.
                    val height = drawScope.size.height
                    drawSelector(
                        drawScope,
                        height - factor * height / 360f
                    )
                }
            }
        }
        // invoke always returns Unit, whichever branch ran.
        return Unit
    }
}
