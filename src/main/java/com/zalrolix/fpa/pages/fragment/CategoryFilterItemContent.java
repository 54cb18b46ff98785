/*
 * Restart callback for category filter rows: it casts the first argument to a Composer and re-runs
 * one of three composables, chosen by mode, with the captured option and callback. The second
 * argument is ignored, and the stored changed mask is forwarded with bit 0 set.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.swbusiness.components.categories.views.CategoryFilterViewKt;
import com.zalrolix.swbusiness.data.CategoryFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryFilterItemContent implements Function2 {
    // 0 restarts an orientation item, 1 a normal item, anything else a price option view
    public final int mode;
    public final CategoryFilterOption option;
    /**
     * Passed through untouched, alongside option, to whichever composable mode selects.
     */
    public final Function1 callback;
    public final int changed;

    public CategoryFilterItemContent(CategoryFilterOption option, Function1 callback, int changed, int mode) {
        this.mode = mode;
        this.option = option;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        Composer composer = (Composer) p1;
        // For example mode 0 gives OrientationItem and mode 1 gives NormalItem, while mode 2 or
        // any other value gives CategoryFilterPriceOptionView from the shared categories views.
        switch (mode) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CategoryFragmentKt.OrientationItem(option, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CategoryFragmentKt.NormalItem(option, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CategoryFilterViewKt.CategoryFilterPriceOptionView(option, callback, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
