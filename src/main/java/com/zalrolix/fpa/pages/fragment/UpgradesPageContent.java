/*
 * Re-runs UpgradesPage with the view model, item list and click handler captured at construction.
 * The changed flags are rebuilt from changedBase, and flags is passed through unchanged. Both
 * branches of the kind switch make the same call, so kind does not change what is drawn.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.viewmodel.UpgradesViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpgradesPageContent implements Function2 {
    public final int kind;
    public final UpgradesViewModel viewModel;
    public final List items;
    public final Function0 onClick;
    public final int changedBase;
    /**
     * Passed as the last argument to UpgradesPage exactly as stored, without the bit-0 adjustment
     * applied to changedBase.
     */
    public final int flags;

    public UpgradesPageContent(UpgradesViewModel viewModel, List items, Function0 onClick, int changedBase, int flags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.items = items;
        this.onClick = onClick;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The incoming int is read but not forwarded; UpgradesPage gets flags derived from
        // changedBase instead.
        int intValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // For example, a changedBase of 0 becomes 1 before updateChangedFlags, so the call
                // always carries bit 0 set.
                UpgradesFragmentKt.UpgradesPage(this.viewModel, this.items, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1), this.flags);
                return Unit.INSTANCE;
            default:
                UpgradesFragmentKt.UpgradesPage(this.viewModel, this.items, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
