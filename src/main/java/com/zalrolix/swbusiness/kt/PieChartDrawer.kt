/*
 * Draws equal filled pie wedges, one per color, inside a stroked circle whose color is unpacked
 * from a Long; both are inset by half the stroke width so the outline's outer edge meets the
 * canvas's shorter side.
 */
package com.zalrolix.swbusiness.kt

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class PieChartDrawer(
    private val strokeWidth: Float,
    private val colors: List<Color>,
    private val center: Long
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        val limitRadius = scope.size.minDimension / 2f

        // 将 dp 转换为 px，使得画笔宽度 strokeWidthPx 随屏幕密度自动变化，确保视觉厚度一致
        val strokeWidthPx = with(scope) { Dp(strokeWidth).toPx() }

        // 数据为空时不绘制扇区
        if (colors.isNotEmpty()) {
            // Each wedge gets an equal share; for example, 4 colors give 90 degrees each.
            val sweepAngle = 360f / colors.size
            // Wedges start at 90 degrees, which in Compose points straight down, and continue
            // clockwise.
            colors.forEachIndexed { index, color ->
                scope.drawArc(
                    color = color,
                    startAngle = 90f + index * sweepAngle,
                    sweepAngle = sweepAngle,
                    useCenter = true,
                    topLeft = Offset(
                        scope.size.width / 2 - limitRadius + strokeWidthPx / 2,
                        scope.size.height / 2 - limitRadius + strokeWidthPx / 2
                    ),
                    size = Size(
                        limitRadius * 2 - strokeWidthPx,
                        limitRadius * 2 - strokeWidthPx
                    )
                )
            }
        }

        // Centering the stroke on this radius keeps the whole outline inside limitRadius.
        val progressRadius = limitRadius - strokeWidthPx / 2
        scope.drawCircle(
            color = Color(center.toULong()),
            radius = progressRadius,
            style = Stroke(strokeWidthPx)
        )
    }
}
