package com.zalrolix.ucd.exp

import android.app.Activity
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.photoart.R

/** Width of one colour swatch cell of a product option grid, margins included. */
private const val COLOR_OPTION_CELL_DP = 56

/**
 * Columns of a product page's colour option grid: as many swatch cells as fit across the screen
 * less 20 dp of margin each side, 4 to 8.
 */
fun Activity.getColorOptionColumn(): Int {
    val metrics = resources.displayMetrics
    val widthDp = metrics.widthPixels / metrics.density - 40
    return (widthDp / COLOR_OPTION_CELL_DP).toInt().coerceIn(4, 8)
}

/**
 * Sizes an option grid to show all [count] cells without scrolling: as many rows of [column]
 * cells as needed, each a swatch cell high. Nothing changes for an empty grid.
 */
fun RecyclerView.colorOptionsUpdateLayoutParam(column: Int, count: Int) {
    if (column <= 0 || count <= 0) return
    val rows = (count + column - 1) / column
    val cellPx = (COLOR_OPTION_CELL_DP * resources.displayMetrics.density).toInt()
    val params = layoutParams ?: return
    params.height = rows * cellPx + paddingTop + paddingBottom
    layoutParams = params
}

/** Draws the spanned text at [textSizePx] pixels. */
class CustomSizeSpan(private val textSizePx: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.textSize = textSizePx
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSize = textSizePx
    }
}

/** The app's Roboto Medium typeface; the default bold face when it cannot be loaded. */
fun RobotoMedium(): Typeface =
    runCatching { ResourcesCompat.getFont(AppInfo.getApplication(), R.font.roboto_medium) }.getOrNull()
        ?: Typeface.DEFAULT_BOLD
