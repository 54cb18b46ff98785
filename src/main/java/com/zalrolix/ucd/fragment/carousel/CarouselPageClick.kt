package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.pager.PagerState
import com.zalrolix.ucd.model.categorys.ProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tap on a carousel card: a card beside the current one is scrolled to the middle; a tap on the
 * current card opens its product ([MDCarouselFragment.onCarouselClick]). A card without a product
 * does nothing.
 */
class CarouselPageClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
    private val fragment: MDCarouselFragment,
    private val product: ProductInfo?,
) : () -> Unit {
    override fun invoke() {
        if (product == null) return
        if (page != pagerState.currentPage) {
            scope.launch { pagerState.animateScrollToPage(page) }
        } else {
            fragment.onCarouselClick()
        }
    }
}
