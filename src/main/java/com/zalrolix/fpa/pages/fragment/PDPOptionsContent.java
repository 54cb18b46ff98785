/*
 * Repeats a PDPOptionsView call with the captured view model, click action and flag ints against
 * whichever Composer invoke receives. Every variant makes the same call, so variant only decides
 * which branch runs, not what happens.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.ucd.fragment.UcdPdpViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PDPOptionsContent implements Function2 {
    public final int variant;
    public final UcdPdpViewModel viewModel;

    public final Function0 onClick;

    public final int changed;
    public final int defaults;

    /**
     * The fifth argument is variant; changed and defaults come third and fourth.
     */
    public PDPOptionsContent(UcdPdpViewModel ucdPdpViewModel, Function0 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.viewModel = ucdPdpViewModel;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Only changed is adjusted: with changed = 8, the view receives
                // updateChangedFlags(9), while defaults passes straight through.
                PDPFragmentKt.PDPOptionsView(this.viewModel, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                PDPFragmentKt.PDPOptionsView(this.viewModel, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                PDPFragmentKt.PDPOptionsView(this.viewModel, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                PDPFragmentKt.PDPOptionsView(this.viewModel, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
