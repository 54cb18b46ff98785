/*
 * Restarts one of two composables with arguments captured at construction: variant 0 calls
 * UpsellItemButton, and any other variant calls SizeSelectionCard. The three Object fields and
 * callback are untyped slots whose meaning depends on variant. invoke casts them back before the
 * call, so the constructor arguments must match the variant's expected types or a
 * ClassCastException is thrown.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.model.ShoppingCartItem;
import com.zalrolix.fpa.model.ShoppingCartUpselling;
import com.zalrolix.ucd.view.mduucd.SizeSelectionCardKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardComposeLambda implements Function2 {
    // Selects which composable is recomposed.
    public final int variant;
    /**
     * Holds a ShoppingCartItem for variant 0 and a String title otherwise.
     */
    public final Object first;
    /**
     * Holds a MutableState for variant 0 and a String subtitle otherwise.
     */
    public final Object second;
    /**
     * Passed as the third argument to both composables.
     */
    public final int number;
    /**
     * Holds a ShoppingCartUpselling for variant 0 and a Modifier otherwise.
     */
    public final Object third;
    /**
     * Cast to Function2 for variant 0 and to Function1 otherwise.
     */
    public final Function callback;
    public final int changedFlags;
    public final int defaultFlags;

    public CardComposeLambda(Object first, Object second, int number, Object third, Function callback, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.number = number;
        this.third = third;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    ShoppingCartItem item = (ShoppingCartItem) this.first;
                    MutableState atTopState = (MutableState) this.second;
                    ShoppingCartUpselling cartItemUpselling = (ShoppingCartUpselling) this.third;
                    Function2 unselectUpsell = (Function2) this.callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The flags come from the captured changedFlags with the lowest bit set, so 4
                    // becomes 5, and are then run through updateChangedFlags. defaultFlags is
                    // forwarded unchanged.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    ShoppingCartFragmentKt.UpsellItemButton(item, atTopState, number, cartItemUpselling, unselectUpsell, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String title = (String) this.first;
                    String subtitle = (String) this.second;
                    Modifier modifier = (Modifier) this.third;
                    Function1 onSelect = (Function1) this.callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Same flag handling as variant 0; only the target composable and the casts
                    // differ.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    SizeSelectionCardKt.SizeSelectionCard(title, subtitle, number, modifier, onSelect, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
