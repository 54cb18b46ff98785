/*
 * Holds every argument of CategoryAnimatedContent, plus two changed-flag words and a defaults
 * mask, and replays that call when invoked with a Composer. Fields are passed positionally in
 * constructor order. Adding or reordering a parameter of CategoryAnimatedContent therefore
 * requires the constructor, the fields and the call in invoke to be changed together.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.swbusiness.data.CategoryFilterViewData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryAnimatedContentLambda implements Function2 {
    public final List items;
    public final String title;
    public final boolean loading;
    public final CategoryFilterViewData filterData;
    /**
     * firstState and secondState share the type MutableState and go fifth and sixth in the call,
     * so swapping them at construction compiles but exchanges their roles.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final Function2 onItemClick;
    public final Function1 onFilterChange;
    public final Function1 onSelect;
    public final Function0 onClearAll;
    public final LazyGridState gridState;
    public final int changedFlags;
    public final int changedFlagsHigh;
    public final int defaultFlags;

    public CategoryAnimatedContentLambda(List list, String str, boolean loading, CategoryFilterViewData categoryFilterViewData, MutableState firstState, MutableState secondState, Function2 onItemClick, Function1 onFilterChange, Function1 onSelect, Function0 onClearAll, LazyGridState lazyGridState, int changedFlags, int changedFlagsHigh, int defaultFlags) {
        this.items = list;
        this.title = str;
        this.loading = loading;
        this.filterData = categoryFilterViewData;
        this.firstState = firstState;
        this.secondState = secondState;
        this.onItemClick = onItemClick;
        this.onFilterChange = onFilterChange;
        this.onSelect = onSelect;
        this.onClearAll = onClearAll;
        this.gridState = lazyGridState;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first flag word gets its lowest bit set; the second word goes through
        // updateChangedFlags as stored. For example, changedFlags 0 is handed over as 1, while
        // changedFlagsHigh 0 stays 0.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updateChangedFlagsHigh = RecomposeScopeImplKt.updateChangedFlags(changedFlagsHigh);
        CategoryFragmentKt.CategoryAnimatedContent(items, title, loading, filterData, firstState, secondState, onItemClick, onFilterChange, onSelect, onClearAll, gridState, composer, updateChangedFlags,
                updateChangedFlagsHigh, defaultFlags);
        return Unit.INSTANCE;
    }
}
