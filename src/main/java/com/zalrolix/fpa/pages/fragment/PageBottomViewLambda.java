/*
 * Wraps a call to one of two composables as a Function2 that takes a Composer and an Integer. Kind
 * 0 calls DesignerPageComposableKt.BottomView, and any other kind calls
 * CategoryViewKt.PcFilterIcon. Both get the captured modifier, enabled flag, click callback and
 * flag values.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.swbusiness.components.categories.views.CategoryViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageBottomViewLambda implements Function2 {
    public final boolean enabled;
    public final int kind;
    public final Modifier modifier;
    public final Function0 onClick;

    public final int changedFlags;
    public final int defaultMask;

    public PageBottomViewLambda(Modifier modifier, boolean bl, Function0 function0, int n, int n2, int n3) {
        this.kind = n3;
        this.modifier = modifier;
        this.enabled = bl;
        this.onClick = function0;
        this.changedFlags = n;
        this.defaultMask = n2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                ((Integer)p1).intValue();
                // The Integer argument is unboxed and then dropped. Bit 0 is set on the stored
                // changedFlags before updateChangedFlags, and defaultMask passes through
                // unchanged.
                DesignerPageComposableKt.BottomView(this.modifier, this.enabled, this.onClick, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
                return Unit.INSTANCE;
            }
        }
        ((Integer)p1).intValue();
        // Any kind other than 0, for example 1, reaches this call.
        CategoryViewKt.PcFilterIcon(this.modifier, this.enabled, this.onClick, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
        return Unit.INSTANCE;
    }
}
