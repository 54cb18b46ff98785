/*
 * Shows a horizontal pager with optional previous/next arrow buttons and a page indicator stacked
 * over it in one Box. The pager state is either supplied by the caller or remembered here. The
 * arrows, the indicator and the pager all read that same state, so a tap on an arrow or a swipe
 * moves all of them together. The Box records its own measured size, and that size sets the
 * indicator's bottom spacing, so the spacing follows the pager's height after each layout.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.R
import com.zalrolix.fpa.common.view.HorizontalPagerIndicator
import com.zalrolix.fpa.helper.ComposeSizeUtil
import kotlinx.coroutines.launch

@Composable
fun ComposePager(
    pageCount: Int,
    modifier: Modifier = Modifier,
    state: PagerState? = null,
    showIndicator: Boolean = true,
    userScrollEnabled: Boolean = true,
    showArrows: Boolean = true,
    indicatorSpacing: Float = 0.03f, // Relative spacing
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    // A state from the caller takes precedence; the remembered one lasts only as long as this call
    // site stays in composition.
    val pagerState = state ?: rememberPagerState { pageCount }
    // Arrow clicks launch in this scope because animateScrollToPage suspends.
    val scope = rememberCoroutineScope()
    // Starts at zero, so before the first layout pass the indicator spacing is zero.
    var pageSize by remember { mutableStateOf(IntSize.Zero) }

    val horizontalPadding = 16.dp  // Adjust this value as needed

    Box(
        modifier = modifier.onGloballyPositioned { pageSize = it.size }
    ) {
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = userScrollEnabled,
            pageContent = pageContent
        )

        // Add Previous/Next Arrows
        if (showArrows) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = horizontalPadding, vertical = 0.dp),  // Apply horizontal padding
                verticalAlignment = Alignment.Top
            ) {
                // An arrow shows only where a move is possible: with pageCount 3, page 0 shows
                // just the next arrow and page 2 just the previous one.
                if (pagerState.currentPage > 0) {
                    IconButton(onClick = {
                        scope.launch { pagerState.animateScrollToPage((pagerState.currentPage - 1).coerceAtLeast(0)) }
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_left_arr),
                            contentDescription = "Previous Page"
                        )
                    }
                }
                // Takes up the free width so the next arrow sits at the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                if (pagerState.currentPage < pageCount - 1) {
                    IconButton(onClick = {
                        scope.launch { pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(pageCount - 1)) }
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_right_arrow),
                            contentDescription = "Next Page"
                        )
                    }
                }
            }
        }

        // Bottom spacing of the indicator, relative to the pager height
        val spacingDp = (ComposeSizeUtil.toDp(pageSize.height) * indicatorSpacing).dp

        // With one page or none there is nothing to indicate, so the indicator is left out.
        if (showIndicator && pageCount > 1) {
            Box(
                modifier = Modifier
                    .padding(bottom = spacingDp)
                    .align(Alignment.BottomCenter)
            ) {
                // Reads the same pagerState as the pager, so it tracks swipes and arrow taps
                // alike.
                HorizontalPagerIndicator(
                    pagerState = pagerState
                )
            }
        }
    }
}
