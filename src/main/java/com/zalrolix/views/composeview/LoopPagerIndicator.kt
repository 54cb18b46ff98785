package com.zalrolix.views.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Dots under a looping pager: at most [visibleDotCount] of them, the current page's dot dark. A
 * pager with more pages than dots wraps around them (page 9 of 12 with 7 dots lights dot 2).
 */
@Composable
fun LoopPagerIndicator(pagerState: PagerState, visibleDotCount: Int, modifier: Modifier = Modifier) {
    val dotCount = minOf(pagerState.pageCount, visibleDotCount)
    if (dotCount <= 0) return
    val current = pagerState.currentPage % dotCount
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (index in 0 until dotCount) {
            Box(
                Modifier
                    .size(8.dp)
                    .background(if (index == current) Color.DarkGray else Color.LightGray, CircleShape)
            )
        }
    }
}
