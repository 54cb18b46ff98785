/*
 * Function0 that hands a shopping cart item, or its preview url, to a one-argument callback each
 * time it is invoked.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.fpa.model.ShoppingCartItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShoppingCartItemCallback implements Function0 {
    // 0 passes the item's preview url, anything else the item itself
    public final int mode;
    public final Function1 callback;
    public final ShoppingCartItem item;

    public ShoppingCartItemCallback(Function1 callback, ShoppingCartItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // The url is read from the item at call time and passed on as is, including
                    // null if getPreviewUrl returns null.
                    String previewUrl = item.getPreviewUrl();
                    callback.invoke(previewUrl);
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke(item);
                    return Unit.INSTANCE;
                }
        }
    }
}
