/*
 * Replays SearchResultAppBar with the title, count, four callbacks and defaults mask captured at
 * construction. This lets that call be made again with a new Composer.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultAppBarLambda implements Function2 {
    public final String title;
    public final int count;
    public final Function0 onBack;
    public final Function0 onSearch;
    public final Function0 onFilter;
    public final Function0 onClear;
    public final int changedFlags;
    public final int defaultFlags;

    public SearchResultAppBarLambda(String title, int count, Function0 onBack, Function0 onSearch, Function0 onFilter, Function0 onClear, int changedFlags, int defaultFlags) {
        this.title = title;
        this.count = count;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onClear = onClear;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit of the captured flags is set first, so 0 becomes 1, then the value goes
        // through updateChangedFlags. defaultFlags is forwarded as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SearchFragmentKt.SearchResultAppBar(title, count, onBack, onSearch, onFilter, onClear, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
