/*
 * Re-runs FrameOptionView with the upsell item, selection flag, modifier, view model and three
 * callbacks captured at construction. The incoming int is read and discarded. The changed flags
 * are rebuilt from the stored changedBase with bit 0 set through updateChangedFlags. flags is
 * forwarded unchanged as the final argument, so each re-invocation repeats the original call's
 * inputs.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.model.CommonUpsellItem;
import com.zalrolix.fpa.viewmodel.UpgradesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FrameOptionContent implements Function2 {
    public final int kind;
    public final CommonUpsellItem item;
    /**
     * Passed to FrameOptionView as a plain boolean captured at construction; a later change needs
     * a new instance.
     */
    public final boolean selected;
    public final Modifier modifier;
    /**
     * The same UpgradesViewModel instance is handed back on every re-invocation; this class never
     * calls it.
     */
    public final UpgradesViewModel model;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Function0 onAction;
    public final int changedBase;
    public final int flags;

    public FrameOptionContent(CommonUpsellItem item, boolean selected, Modifier modifier, UpgradesViewModel model, Function1 onSelect, Function0 onClick, Function0 onAction, int changedBase, int flags, int kind) {
        this.kind = kind;
        this.item = item;
        this.selected = selected;
        this.modifier = modifier;
        this.model = model;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        CommonUpsellItem item = this.item;
        boolean selected = this.selected;
        Modifier modifier = this.modifier;
        UpgradesViewModel model = this.model;
        Function1 onSelect = this.onSelect;
        Function0 onClick = this.onClick;
        int changedBase = this.changedBase;
        Function0 onAction = this.onAction;
        // For example, a changedBase of 2 becomes 3 before updateChangedFlags; a value that
        // already has bit 0 set stays as it is.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBase | 1);
        int defaultFlags = this.flags;
        // The argument order matches the constructor order, with the composer inserted after the
        // three callbacks.
        UpgradesFragmentKt.FrameOptionView(item, selected, modifier, model, onSelect, onClick, onAction, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
