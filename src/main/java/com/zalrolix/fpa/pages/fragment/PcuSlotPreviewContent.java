/*
 * Draws the UCD design preview inside a PCU slot. Both stored sizes are converted with
 * ComposeSizeUtil.toDp during composition. The design, converted sizes, overlay content, update
 * callback and transform matrix are then passed to ComposeUcdDesignPreView_6blBNOA. If A returns
 * false, nothing is drawn and k is called instead.
 */
package com.zalrolix.fpa.pages.fragment;

import android.graphics.Matrix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.zalrolix.fpa.helper.ComposeSizeUtil;
import com.zalrolix.ucd.model.UCDFullData;
import com.zalrolix.ucd.view.ComposeUcdDesignPreViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PcuSlotPreviewContent implements Function2 {
    public final UCDFullData design;
    /**
     * Not used as a size directly; it goes through ComposeSizeUtil.toDp before reaching the
     * preview, and heightDp is handled the same way.
     */
    public final float widthDp;
    public final float heightDp;
    public final Function2 overlay;
    public final Function1 onUpdate;
    /**
     * Passed unchanged to the preview; this class never reads or changes the matrix.
     */
    public final Matrix transform;

    public PcuSlotPreviewContent(UCDFullData design, float widthDp, float heightDp, Function2 overlay, Function1 onUpdate, Matrix transform) {
        this.design = design;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.overlay = overlay;
        this.onUpdate = onUpdate;
        this.transform = transform;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Same derivation as the other content lambdas: an incoming 3 gives A(1, true), and 2
        // gives A(0, false).
        if (((intValue & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-137682476, intValue, -1, "com.zalrolix.fpa.pages.fragment.PCUSlotView.<anonymous> (BasePCUFragment.kt:272)");
            }
            // toDp takes the composer, so the conversion is done again on every execution rather
            // than once at construction.
            float width = ComposeSizeUtil.toDp(this.widthDp, composer);
            float height = ComposeSizeUtil.toDp(this.heightDp, composer);
            // The preview always gets null for its fourth argument, true for the fifth and false
            // for the next three. Only the design, the sizes, the two lambdas and the matrix vary
            // between instances.
            ComposeUcdDesignPreViewKt.ComposeUcdDesignPreView_6blBNOA(this.design, width, height, null, true, false, false, false, this.overlay, this.onUpdate, this.transform, composer, 12607488, 0, 104);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
