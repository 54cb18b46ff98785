/*
 * Compose content lambda that forwards its stored modifier, text, enabled flag and click callback
 * to one of two footer composables, chosen by variant. Holding every argument lets the same call
 * be replayed later with identical input.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.composeview.BottomButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SummaryFooterContent implements Function2 {
    // 0 renders the total summary footer, any other value the bottom button
    public final int variant;
    public final Modifier modifier;
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Changed flags from the caller; each invoke ORs in the lowest bit and normalizes the result
     * with updateChangedFlags, so a stored 0 reaches the composable as updateChangedFlags(1).
     */
    public final int changed;
    /**
     * Passed through as is as the last argument to either target.
     */
    public final int defaults;

    public SummaryFooterContent(Modifier modifier, String text, boolean enabled, Function0 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                OrderSummaryFragmentKt.TotalSummaryFooter(this.modifier, this.text, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Takes the same arguments in the same order as the total summary footer, so both
                // variants share one set of stored state.
                BottomButtonKt.BottomButton(this.modifier, this.text, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
