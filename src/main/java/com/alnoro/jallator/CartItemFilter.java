/*
 * Tests a size key against a cart item's square shape, for use as a predicate over size keys. Mode
 * 0 keeps keys whose squareness differs from the item's, and any other mode keeps keys whose
 * squareness matches it.
 */
package com.alnoro.jallator;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class CartItemFilter implements Predicate {
    public final int mode;
    public final Cart.CartItem item;

    public CartItemFilter(Cart cart, Cart.CartItem cartItem, int mode) {
        this.mode = mode;
        this.item = cartItem;
    }

    @Override
    public final boolean test(Object obj) {
        // The input must be a String size key; any other type throws ClassCastException here.
        String sizeKey = (String) obj;
        switch (this.mode) {
            case 0: {
                ArrayList supportedSizes = Cart.supportedSizes;
                return !Cart.matchesSquareSize(sizeKey, this.item.isSquare());
            }
            default: {
                ArrayList supportedSizes = Cart.supportedSizes;
                return Cart.matchesSquareSize(sizeKey, this.item.isSquare());
            }
        }
    }
}
