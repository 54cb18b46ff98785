/*
 * Adapts a one-argument callback into a no-argument action that passes 0 or 1, depending on kind.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public IntCallbackAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Integer value;
        // Any nonzero kind, such as 5 or -1, passes 1; only kind 0 passes 0.
        if (this.kind != 0) {
            value = 1;
        } else {
            value = 0;
        }
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}
