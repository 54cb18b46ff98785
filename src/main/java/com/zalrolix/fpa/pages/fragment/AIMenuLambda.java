/*
 * Calls DesignerPageComposableKt.AIMenu with the captured modifier, AIPosterMenu, three
 * no-argument callbacks and flag values, using the Composer passed as the first argument. The
 * Integer second argument is unboxed and otherwise ignored.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.model.AIPosterMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AIMenuLambda implements Function2 {
    public final AIPosterMenu menu;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Modifier modifier;
    public final int kind;
    public final int changedFlags;
    public final int defaultMask;

    /**
     * The three Function0 arguments are stored in order as onFirstAction, onSecondAction and
     * onThirdAction, and AIMenu receives them in that same order. The kind argument comes last.
     */
    public AIMenuLambda(Modifier modifier, AIPosterMenu aIPosterMenu, Function0 function0, Function0 function02, Function0 function03, int n, int n2, int n3) {
        this.kind = n3;
        this.modifier = modifier;
        this.menu = aIPosterMenu;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.onThirdAction = function03;
        this.changedFlags = n;
        this.defaultMask = n2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kind 0, kind 1 and any other value all make the identical AIMenu call, so kind selects a
        // branch without changing the output.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)p0;
                ((Integer)p1).intValue();
                // Bit 0 of changedFlags is set before updateChangedFlags, so a stored 0x6 becomes
                // 0x7. defaultMask passes through unchanged.
                DesignerPageComposableKt.AIMenu(this.modifier, this.menu, this.onFirstAction, this.onSecondAction, this.onThirdAction, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)p0;
                ((Integer)p1).intValue();
                DesignerPageComposableKt.AIMenu(this.modifier, this.menu, this.onFirstAction, this.onSecondAction, this.onThirdAction, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer)p0;
        ((Integer)p1).intValue();
        DesignerPageComposableKt.AIMenu(this.modifier, this.menu, this.onFirstAction, this.onSecondAction, this.onThirdAction, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
        return Unit.INSTANCE;
    }
}
