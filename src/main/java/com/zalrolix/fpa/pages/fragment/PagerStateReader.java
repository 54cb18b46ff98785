/*
 * Reads a value from a PagerState when invoked rather than when built, returning the current page
 * for variant 0 and the current page's offset fraction for any other variant.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerStateReader implements Function0 {
    public final int variant;
    public final PagerState pagerState;

    public PagerStateReader(PagerState pagerState, int variant) {
        this.variant = variant;
        this.pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Each call reads the live pager state, so the caller sees its value at the moment
                // of the call.
                return this.pagerState.getCurrentPage();
            default:
                return this.pagerState.getCurrentPageOffsetFraction();
        }
    }
}
