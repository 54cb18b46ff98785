/*
 * Compose content lambda that renders one of two order summary blocks from the same item list,
 * chosen by variant, each time it is invoked with the current Composer.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrderSummaryBlockContent implements Function2 {
    // 0 renders the pricing details, any other value the order items
    public final int variant;
    /**
     * Passed unchanged to whichever block is rendered; the list is not read here.
     */
    public final List items;
    /**
     * Changed flags from the caller; each invoke ORs in the lowest bit before updateChangedFlags,
     * so a stored value of 4 reaches the block as updateChangedFlags(5).
     */
    public final int changed;

    public OrderSummaryBlockContent(int changed, int variant, List items) {
        this.variant = variant;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                OrderSummaryFragmentKt.PricingDetailsBlock(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                OrderSummaryFragmentKt.OrderItemsBlock(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
