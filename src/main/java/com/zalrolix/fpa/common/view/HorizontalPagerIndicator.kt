/*
 * Draws one outlined dot per page in a row, then stacks a single filled dot on top of that row and
 * shifts it sideways to the slot that offsetFor picks for the current page. The page count comes
 * from pageCount, or from pagerState.pageCount when pageCount is not positive. Dot width and spacing are
 * rounded to whole pixels, so the overlay's offset moves in the same steps as the Row's spacedBy
 * layout.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * A horizontal page indicator for a HorizontalPager.
 *
 * Displays a row of dots with the active dot, in a different color, drawn over them.
 *
 * @param pagerState The [PagerState] of the pager this indicator is associated with.
 * @param pageCount The total number of pages; when not positive, it is taken from [pagerState].
 * @param modifier Modifier for the indicator container.
 * @param offsetFor Maps a page to the dot it is shown on.
 * @param activeColor The color of the active dot.
 * @param inactiveColor The color of the inactive dots.
 * @param dotWidth The width of each dot.
 * @param dotHeight The height of each dot.
 * @param spacing The space between each dot.
 * @param shape The shape of the dots.
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int = 0,
    modifier: Modifier = Modifier,
    offsetFor: (Int) -> Int = { it },
    activeColor: Color = Color.White,
    inactiveColor: Color = Color.Black.copy(alpha = 0.7f),
    dotWidth: Dp = 8.dp,
    dotHeight: Dp = dotWidth,
    spacing: Dp = dotWidth,
    shape: Shape = CircleShape
) {
    val outlineWidth = 0.5.dp
    val outlineColor = Color.Black.copy(alpha = 0.8f)
    // takeIf turns zero or a negative value into null, so the elvis falls back to pagerState.pageCount.
    val totalPages = pageCount.takeIf { it > 0 } ?: pagerState.pageCount

    // The offset below works in integer pixels. For example, 8.dp at density 2 rounds to 16px.
    val dotWidthPx = with(LocalDensity.current) { dotWidth.roundToPx() }
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }
    // CenterStart places the active dot over the row's first slot, so an offset of zero covers dot
    // zero.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A single modifier chain is built once and reused by every inactive dot.
            val inactiveDotModifier = Modifier
                .size(width = dotWidth, height = dotHeight)
                .border(outlineWidth, outlineColor, shape)
                .clip(shape)
                .background(inactiveColor, shape)
            // Draw inactive dots
            repeat(totalPages) {
                Box(modifier = inactiveDotModifier)
            }
        }

        // Draw the active dot over the inactive ones
        if (totalPages > 0) {
            // The offset lambda reads currentPage at placement. With 16px dots, 16px spacing and
            // offsetFor(2) = 2, x = (16 + 16) * 2 = 64px, which is the left edge of the third dot.
            Box(
                modifier = Modifier
                    .offset { IntOffset((dotWidthPx + spacingPx) * offsetFor(pagerState.currentPage), 0) }
                    .size(width = dotWidth, height = dotHeight)
                    .border(outlineWidth, outlineColor, shape)
                    .background(activeColor, shape)
            )
        }
    }
}
