/*
 * Binds a FoilItem to a one-argument callback so it can be passed where a no-argument function is
 * expected. invoke passes the stored item to the callback and returns Unit.
 */
package com.zalrolix.ucd.view;

import com.zalrolix.ucd.model.FoilItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FoilItemCallback implements Function0 {
    public final FoilItem foilItem;
    public final Function1 callback;
    public final int mode;

    public FoilItemCallback(Function1 callback, FoilItem foilItem, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.foilItem = foilItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches do the same thing, so the value of mode has no effect on the result.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.foilItem);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.foilItem);
                return Unit.INSTANCE;
        }
    }
}
