/*
 * Composable body lambda that calls a selector composable again with the stored list, selected key
 * and onSelect callback, in the form Compose uses to restart a composable. classId 0 draws
 * CaseSizeSelectorView, and any other id draws UCDSelectLayoutView, which takes the selected key
 * before the list.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutSelectorLambda implements Function2 {
    // Selects which selector composable this instance renders
    public final int classId;
    public final List list;
    public final String selected;
    public final Function1 onSelect;
    public final int changed;

    /**
     * This constructor always sets classId to 0, so it always yields the case size selector.
     */
    public LayoutSelectorLambda(List list, String selected, Function1 onSelect, int changed) {
        this.classId = 0;
        this.list = list;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                // changed | 1 sets the lowest bit of the stored flags before updateChangedFlags
                // passes them to the composable.
                CaseSizeSelectorViewKt.CaseSizeSelectorView(this.list, this.selected, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                UCDSelectLayoutViewKt.UCDSelectLayoutView(this.selected, this.list, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                UCDSelectLayoutViewKt.UCDSelectLayoutView(this.selected, this.list, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor takes an explicit classId, and its argument order differs from the other
     * constructor: selected comes first, then the list.
     */
    public LayoutSelectorLambda(String selected, List list, Function1 onSelect, int changed, int classId) {
        this.classId = classId;
        this.selected = selected;
        this.list = list;
        this.onSelect = onSelect;
        this.changed = changed;
    }
}
