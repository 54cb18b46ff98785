/*
 * Restart callback for the AI poster loading composable: when invoked with a Composer as its first
 * argument, it calls AIPosterLoadingInDp again with the modifier and three floats captured at
 * construction. The second argument is not read, and the stored changed mask is forwarded with its
 * lowest bit set.
 */
package com.zalrolix.fpa.composeview.aiposter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AIPosterLoadingContent implements Function2 {
    public final float firstValue;
    public final Modifier modifier;
    public final float secondValue;
    public final float thirdValue;
    public final int changed;
    public final int defaults;

    public AIPosterLoadingContent(float firstValue, Modifier modifier, float secondValue, float thirdValue,
            int changed, int defaults) {
        this.firstValue = firstValue;
        this.modifier = modifier;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // OR-ing in 1 sets bit 0 before updateChangedFlags adjusts the mask; for example a stored
        // 4 goes into updateChangedFlags as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AIPosterLoadingKt.AIPosterLoadingInDp(firstValue, modifier, secondValue, thirdValue, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
