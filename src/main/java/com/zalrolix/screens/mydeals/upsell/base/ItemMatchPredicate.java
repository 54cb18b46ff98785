package com.zalrolix.screens.mydeals.upsell.base;

import com.zalrolix.common.MDCart;

import java.util.function.Predicate;

/**
 * Tells whether a photo slot already holds the given cart item, so that MDBasePCUActivity fills
 * no two slots with the same item. Kind 0 is the pass that matches the slot shape, kind 1 the pass
 * that fills the remaining slots in list order; both test the same thing.
 */
public final class ItemMatchPredicate implements Predicate<MDCart.MDCartItem> {
    public final MDCart.MDCartItem item;
    public final int kind;

    public ItemMatchPredicate(MDCart.MDCartItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean test(MDCart.MDCartItem slotItem) {
        return slotItem == item;
    }
}
