/*
 * Restart callback shared by two loading composables and chosen by mode. It casts the first
 * argument to a Composer and calls either SmartAIPosterLoadingInDp or SmartAIFilterLoading_3GLzNTs
 * with the same captured flag, modifier, int, three floats and callback. The second argument is
 * ignored, and both paths forward the stored changed mask with bit 0 set.
 */
package com.zalrolix.fpa.composeview.aiposter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartLoadingContent implements Function2 {
    // 0 restarts the AI poster loading, anything else the AI filter loading
    public final int mode;
    public final boolean flag;
    public final Modifier modifier;
    public final int intValue;
    public final float firstValue;
    public final float secondValue;
    public final float thirdValue;
    public final Function0 callback;
    public final int changed;
    public final int defaults;

    /**
     * mode is the last constructor argument even though it is the first field assigned.
     */
    public SmartLoadingContent(boolean flag, Modifier modifier, int intValue, float firstValue, float secondValue,
            float thirdValue, Function0 callback, int changed, int defaults, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.modifier = modifier;
        this.intValue = intValue;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // mode is fixed at construction, so an instance always takes the same branch; for example
        // mode 0 draws the poster loading, while mode 2 draws the filter loading.
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AIPosterLoadingKt.SmartAIPosterLoadingInDp(flag, modifier, intValue, firstValue, secondValue,
                            thirdValue, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Only this branch forwards defaults, as the trailing argument that
                    // SmartAIFilterLoading_3GLzNTs takes and SmartAIPosterLoadingInDp does not.
                    AIFilterScreenKt.SmartAIFilterLoading_3GLzNTs(flag, modifier, intValue, firstValue, secondValue,
                            thirdValue, callback, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
