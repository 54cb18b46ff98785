/*
 * Calls ShoppingCartFragmentKt.CartListView with the captured list, content lambdas, callbacks and
 * flags, using the Composer passed as the first argument. The Integer second argument is unboxed
 * and ignored.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CartListViewLambda implements Function2 {
    public final List items;
    public final Function2 itemContent;
    public final Function2 headerContent;
    public final Function2 emptyContent;
    public final Function2 footerContent;
    public final Function1 onAction;
    public final Function1 onDismiss;
    public final Function1 onItemSelect;
    public final int changedFlags;
    public final int defaultMask;

    /**
     * Arguments are kept in call order, not field-declaration order: header, footer, onItemSelect,
     * item, empty, onAction, onDismiss. CartListView receives them in that same order, so callers
     * must match it.
     */
    public CartListViewLambda(List items, Function2 headerContent, Function2 footerContent, Function1 onItemSelect, Function2 itemContent, Function2 emptyContent, Function1 onAction, Function1 onDismiss, int changedFlags, int defaultMask) {
        this.items = items;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.onItemSelect = onItemSelect;
        this.itemContent = itemContent;
        this.emptyContent = emptyContent;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Integer)p1).intValue();
        // Bit 0 of changedFlags is set before updateChangedFlags, and defaultMask is passed
        // unchanged.
        ShoppingCartFragmentKt.CartListView(this.items, this.headerContent, this.footerContent, this.onItemSelect, this.itemContent, this.emptyContent, this.onAction, this.onDismiss, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1), this.defaultMask);
        return Unit.INSTANCE;
    }
}
