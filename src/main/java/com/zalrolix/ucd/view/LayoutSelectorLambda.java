package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda for the layout selectors. classId picks which composable runs.
 */
public final class LayoutSelectorLambda implements Function2 {
    // Selects which selector composable this instance renders
    public final int classId;
    public final List list;
    public final String selected;
    public final Function1 onSelect;
    public final int changed;

    /**
     * This constructor always sets classId 0, the case size selector.
     */
    public LayoutSelectorLambda(List list, String str, Function1 function1, int i) {
        this.classId = 0;
        this.list = list;
        this.selected = str;
        this.onSelect = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Argument order differs: CaseSizeSelectorView takes list before selected, while
                // UCDSelectLayoutView takes selected before list.
                CaseSizeSelectorViewKt.CaseSizeSelectorView(this.list, this.selected, this.onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UCDSelectLayoutViewKt.UCDSelectLayoutView(this.selected, this.list, this.onSelect, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            // Any id other than 0 or 1 renders the same as 1.
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UCDSelectLayoutViewKt.UCDSelectLayoutView(this.selected, this.list, this.onSelect, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * In this constructor classId comes from the last argument and changed from the one before it.
     */
    public LayoutSelectorLambda(String str, List list, Function1 function1, int i, int i2) {
        this.classId = i2;
        this.selected = str;
        this.list = list;
        this.onSelect = function1;
        this.changed = i;
    }
}
