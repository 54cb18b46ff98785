/*
 * Calls one of three list composables with the captured item list and click callback, chosen by
 * kind. Kind 0 calls ChooseYourDesignPage, kind 1 calls DesignItemView2Column, and any other value
 * calls AIFilterScreenKt.AIFilterList. The Composer comes from the first argument, and the Integer
 * second argument is ignored.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DesignItemListLambda implements Function2 {
    public final Function1 onItemClick;
    public final int kind;
    public final List items;
    public final int changedFlags;
    public final int defaultMask;

    public DesignItemListLambda(List items, Function1 onItemClick, int changedFlags, int defaultMask, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * This constructor takes the list, two ints and the callback in a different order and fixes
     * kind at 2, so invoking it always reaches the AIFilterList call.
     */
    public DesignItemListLambda(List items, int changedFlags, int defaultMask, Function1 onItemClick) {
        this.kind = 2;
        this.items = items;
        this.changedFlags = changedFlags;
        this.onItemClick = onItemClick;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)p0;
                ((Integer)p1).intValue();
                ChooseYourDesignFragmentKt.ChooseYourDesignPage(this.items, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)p0;
                ((Integer)p1).intValue();
                ChooseYourDesignFragmentKt.DesignItemView2Column(this.items, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer)p0;
        ((Integer)p1).intValue();
        // Unlike kinds 0 and 1, this call passes changedFlags as given and applies bit 0 and
        // updateChangedFlags to defaultMask instead.
        AIFilterScreenKt.AIFilterList(this.items, this.onItemClick, composer, this.changedFlags, RecomposeScopeImplKt.updateChangedFlags(this.defaultMask | 0x1));
        return Unit.INSTANCE;
    }
}
