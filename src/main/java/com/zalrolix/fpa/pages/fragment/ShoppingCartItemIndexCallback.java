/*
 * Function1 that receives an Integer and forwards it, together with the captured cart item, to a
 * two-argument callback.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.fpa.model.ShoppingCartItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShoppingCartItemIndexCallback implements Function1 {
    public final int mode;
    public final Function2 callback;
    public final ShoppingCartItem item;

    public ShoppingCartItemIndexCallback(Function2 callback, ShoppingCartItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // A null argument casts to a null Integer and is passed through, while an argument of any
        // non-Integer type throws ClassCastException.
        Integer value = (Integer) p1;
        // Both branches make the same call, so mode does not change the outcome.
        switch (mode) {
            case 0:
                {
                    callback.invoke(item, value);
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke(item, value);
                    return Unit.INSTANCE;
                }
        }
    }
}
