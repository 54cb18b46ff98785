/*
 * Re-runs CardRow_if577FI with the spacing, items and selection captured at construction. The
 * incoming int is read and not used; the changed flags come from the stored changedBase instead,
 * with bit 0 set before passing through updateChangedFlags.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HangingOptionsCardRowContent implements Function2 {
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final List items;
    public final boolean selected;
    /**
     * The changed flags recorded when this row was first composed; they are reused on every
     * re-invocation.
     */
    public final int changedBase;

    public HangingOptionsCardRowContent(List items, int changedBase, float horizontalSpacing, float verticalSpacing, boolean selected) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.items = items;
        this.selected = selected;
        this.changedBase = changedBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changedBase | 1 always sets bit 0; for example, 6 becomes 7 and 7 stays 7 before
        // updateChangedFlags adjusts it.
        HangingOptionsFragmentKt.CardRow_if577FI(this.horizontalSpacing, this.verticalSpacing, this.items, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1));
        return Unit.INSTANCE;
    }
}
