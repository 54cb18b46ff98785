/*
 * Replays one of two composables that take a single Function0 plus flags: variant 0 calls
 * ExtraOptionsPage and any other value calls ClearAllView, both with the same action.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.swbusiness.components.categories.views.CategoryFilterViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExtraOptionsLambda implements Function2 {
    // 0 renders the extra options page, otherwise the clear-all view.
    public final int variant;
    public final Function0 action;
    public final int changedFlags;

    /**
     * Arguments arrive as changedFlags, variant, action, which differs from the field order, so
     * callers must pass the flags first.
     */
    public ExtraOptionsLambda(int changedFlags, int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        int changedFlags = this.changedFlags;
        Function0 action = this.action;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                {
                    // Both branches set the lowest bit of the captured changedFlags before
                    // updateChangedFlags, so 8 becomes 9. No defaults mask is passed in either
                    // branch.
                    HangingOptionsFragmentKt.ExtraOptionsPage(action, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    return Unit.INSTANCE;
                }
            default:
                CategoryFilterViewKt.ClearAllView(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
