/*
 * Composable body lambda that redraws UCDSelectSentimentView with a stored state flow, selected
 * index, onSelect callback and defaults mask.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SentimentViewComposable implements Function2 {
    public final MutableStateFlow state;
    public final int selected;
    public final Function1 onSelect;
    public final int changed;
    /**
     * Passed unchanged as the last argument, separately from the changed flags.
     */
    public final int defaults;

    public SentimentViewComposable(MutableStateFlow mutableStateFlow, int selected, Function1 onSelect, int changed, int defaults) {
        this.state = mutableStateFlow;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on in the stored changed flags before updateChangedFlags; only
        // these stored flags, not the Integer argument from the composer, feed the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        UCDSelectSentimentViewKt.UCDSelectSentimentView(this.state, this.selected, this.onSelect, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
