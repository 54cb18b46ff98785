package com.zalrolix.views.pageindicator;

/** How a GiftPagerIndicator follows its pager. */
public class GiftViewPageAttach {
    /**
     * The pager sits in a scrolling parent: while the pager is dragged, the parent is kept from
     * taking the touches.
     */
    public boolean viewPagerParentDrag;
}
