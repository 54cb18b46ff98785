/*
 * Stores the full argument set of one ShoppingCartPage call so the page can be called again with a
 * new Composer. The set holds the cart response, the loading and editing flags, and the callbacks
 * for navigation, item changes, checkout and promo codes. invoke forwards everything in the stored
 * order and returns Unit.INSTANCE.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.ShoppingCartResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShoppingCartContent implements Function2 {
    public final ShoppingCartResponse cartResponse;
    public final boolean isLoading;

    public final boolean isEditing;

    public final Function0 onBack;
    public final Function1 onItemClick;

    public final Function1 onItemEdit;
    public final Function2 onQuantityChange;

    public final Function2 onOptionChange;

    public final Function1 onItemRemove;

    public final Function2 onItemMove;

    public final Function2 onItemUpdate;
    public final Function1 onCheckout;
    public final Function1 onPromoApply;
    /**
     * Two changed ints are kept because ShoppingCartPage takes two, and only the first one gains
     * the extra low bit in invoke.
     */
    public final int changed;

    public final int changed1;

    public final int defaults;

    /**
     * Several callback parameters share a type, Function1 or Function2, so a caller that swaps two
     * of them still compiles. The order here must match ShoppingCartPage's parameters.
     */
    public ShoppingCartContent(ShoppingCartResponse shoppingCartResponse, boolean isLoading, boolean isEditing, Function0 onBack, Function1 onItemClick, Function1 onItemEdit, Function2 onQuantityChange, Function2 onOptionChange, Function1 onItemRemove, Function2 onItemMove, Function2 onItemUpdate, Function1 onCheckout, Function1 onPromoApply, int changed, int changed1, int defaults) {
        this.cartResponse = shoppingCartResponse;
        this.isLoading = isLoading;
        this.isEditing = isEditing;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.onItemEdit = onItemEdit;
        this.onQuantityChange = onQuantityChange;
        this.onOptionChange = onOptionChange;
        this.onItemRemove = onItemRemove;
        this.onItemMove = onItemMove;
        this.onItemUpdate = onItemUpdate;
        this.onCheckout = onCheckout;
        this.onPromoApply = onPromoApply;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed is ORed with 1 and changed1 is not: with both equal to 2, the page receives
        // updateChangedFlags(3) and updateChangedFlags(2).
        ShoppingCartFragmentKt.ShoppingCartPage(this.cartResponse, this.isLoading, this.isEditing, this.onBack, this.onItemClick, this.onItemEdit, this.onQuantityChange, this.onOptionChange, this.onItemRemove, this.onItemMove, this.onItemUpdate, this.onCheckout, this.onPromoApply, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
