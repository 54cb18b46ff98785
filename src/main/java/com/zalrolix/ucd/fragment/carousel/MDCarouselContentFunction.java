/*
 * Wraps a call to MDCarouselFragment.CarouselPager as a two-argument function that Compose can
 * call again with the same captured arguments. Each invocation takes the Composer from its first
 * argument and ignores the second. It then replays the pager state, modifier, paddings and item
 * values stored at construction.
 */
package com.zalrolix.ucd.fragment.carousel;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MDCarouselContentFunction implements Function2 {
    public final MDCarouselFragment fragment;
    public final PagerState pagerState;
    public final Modifier modifier;
    public final float topPadding;
    public final float bottomPadding;
    /**
     * This field and the next are passed to CarouselPager unchanged, as the long values received.
     */
    public final long onItemClick;
    public final long onItemLongClick;
    /**
     * Change flags of the original call; invoke sets the lowest bit and passes the result through
     * updateChangedFlags before handing it to CarouselPager.
     */
    public final int $$changed;

    public MDCarouselContentFunction(MDCarouselFragment carouselFragment, PagerState pagerState, Modifier modifier, float topPadding, float bottomPadding, long onItemClick, long onItemLongClick, int changed) {
        this.fragment = carouselFragment;
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.fragment.CarouselPager(this.pagerState, this.modifier, this.topPadding, this.bottomPadding, this.onItemClick, this.onItemLongClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
