package com.zalrolix.fpa.common.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * The drawing of SmallCheckBox (all lengths in pixels): a box with [radius] corners over the whole
 * canvas, outlined in [primaryColor] when unchecked and filled with it when [checked]; a checked
 * box shows the check mark (checkPoints) [markSize] pixels wide, centred, drawn in [color] with
 * [strokeWidth].
 */
class CheckBoxDrawLambda(
    private val checked: Boolean,
    private val primaryColor: Color,
    private val markSize: Float,
    private val radius: Float,
    private val color: Color,
    private val strokeWidth: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val corner = CornerRadius(radius, radius)
            if (!checked) {
                drawRoundRect(color = primaryColor, cornerRadius = corner, style = Stroke(width = strokeWidth))
                return
            }
            drawRoundRect(color = primaryColor, cornerRadius = corner)
            val origin = Offset((size.width - markSize) / 2f, (size.height - markSize) / 2f)
            val path = Path()
            checkPoints.forEachIndexed { index, point ->
                val x = origin.x + point.x * markSize
                val y = origin.y + point.y * markSize
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            drawPath(path, color, style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
    }
}
