package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;

import com.zalrolix.fpa.model.ShoppingCartResponse;
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The cart page once the cart is priced: the content ShoppingCartFragmentLambda (kind 5) hands to
 * LoadingStateContainer, which calls it with the cart. Kind 7 shows ShoppingCartPage (through
 * ShoppingCartContent) with the fragment's callbacks.
 */
public final class ShoppingCartContentLambda implements Function3 {
    public final ShoppingCartFragment fragment;
    public final int kind;

    public ShoppingCartContentLambda(ShoppingCartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object data, Object p2, Object p3) {
        ShoppingCartFragment fragment = this.fragment;
        // Skip (the My Deals "no thanks") is offered while a deal's upsell is pending.
        boolean showSkip = ShoppingCartViewModel.Companion.isMdUpsellPending();
        new ShoppingCartContent((ShoppingCartResponse) data, showSkip, true,
                new ShoppingCartActionDispatcher(fragment, 4),
                new ShoppingCartActions(fragment, 3),
                new ShoppingCartActions(fragment, 4),
                new ShoppingCartFragmentLambda(fragment, 0),
                new ShoppingCartFragmentLambda(fragment, 1),
                unit -> new ShoppingCartActionDispatcher(fragment, 7).invoke(),
                new ShoppingCartFragmentLambda(fragment, 2),
                new ShoppingCartFragmentLambda(fragment, 3),
                new ShoppingCartActions(fragment, 1),
                new ShoppingCartActions(fragment, 0),
                0, 0, 0).invoke((Composer) p2, 0);
        return Unit.INSTANCE;
    }
}
