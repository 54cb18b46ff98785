/*
 * Binds a TextObject callback to a fixed integer. invoke casts its argument to TextObject and
 * calls function with that object and param, then returns Unit.INSTANCE. All variants forward the
 * same way.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.ucd.model.TextObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextObjectHandler implements Function1 {
    public final int variant;
    public final Function2 function;

    public final int param;

    /**
     * As in FPAThemeRecomposeBlock, the first argument becomes param and the second becomes
     * variant. Swapping them changes which integer the callback receives.
     */
    public TextObjectHandler(int param, int variant, Function2 function) {
        this.variant = variant;
        this.function = function;
        this.param = param;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a TextObject throws ClassCastException before function is
        // called; null passes through to function.
        TextObject textObject = (TextObject) obj;
        switch (this.variant) {
            case 0:
                this.function.invoke(textObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
            case 1:
                this.function.invoke(textObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
            default:
                this.function.invoke(textObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
        }
    }
}
