package com.zalrolix.views.pageindicator

/**
 * How a [GiftPagerIndicator] attaches to its pager: with [viewPagerParentDrag] the pager keeps its
 * drags, its parents (a scroll view around it) may not take them over.
 */
class GiftViewPageAttach {
    @JvmField
    var viewPagerParentDrag: Boolean = false
}
