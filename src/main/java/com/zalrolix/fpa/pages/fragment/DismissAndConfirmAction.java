/*
 * Function0 that hides an element by setting the captured MutableState to false and then calls a
 * two-argument callback with the cart item and null.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.MutableState;

import com.zalrolix.fpa.model.ShoppingCartItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissAndConfirmAction implements Function0 {
    public final int mode;
    public final Function2 callback;
    public final ShoppingCartItem item;
    public final MutableState visibleState;

    public DismissAndConfirmAction(Function2 callback, ShoppingCartItem item, MutableState visibleState, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same two steps, so mode does not alter behavior; the state is
        // cleared before the callback runs, so the callback already sees it as false.
        switch (mode) {
            case 0:
                {
                    visibleState.setValue(Boolean.FALSE);
                    callback.invoke(item, null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    visibleState.setValue(Boolean.FALSE);
                    callback.invoke(item, null);
                    return Unit.INSTANCE;
                }
        }
    }
}
