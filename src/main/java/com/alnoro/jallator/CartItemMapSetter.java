/*
 * Resets a size key's count to zero in a cart item's size-count map, as a consumer applied to each
 * key. In either mode the key's entry is set to 0, overwriting any earlier count or adding a new
 * entry.
 */
package com.alnoro.jallator;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class CartItemMapSetter implements Consumer {
    public final int mode;
    public final Cart.CartItem item;

    public CartItemMapSetter(Cart.CartItem cartItem, int mode) {
        this.mode = mode;
        this.item = cartItem;
    }

    @Override
    public final void accept(Object obj) {
        String sizeKey = (String) obj;
        switch (this.mode) {
            case 0: {
                ArrayList supportedSizes = Cart.supportedSizes;
                this.item.sizeCountMap.put(sizeKey, 0);
                return;
            }
            default: {
                ArrayList supportedSizes = Cart.supportedSizes;
                this.item.sizeCountMap.put(sizeKey, 0);
                return;
            }
        }
    }
}
