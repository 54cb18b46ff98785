/*
 * Variant 0 forwards a FocusRequester, a Function0, listener and a Function1 handler to
 * SearchStateAppBarView. Variant 1 forwards a ShoppingCartItem, a List, a Function2 handler and
 * listener to ShoppingCartItemContent.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.zalrolix.fpa.model.ShoppingCartItem;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes one of two composables. The constructor used fixes variant, which decides how
 * focusRequesterOrItem, onCancelOrOptions and handler are cast.
 */
public final class SearchStateAppBarLambda implements Function2 {
    // 0 renders the search app bar, 1 the shopping cart item.
    public final int variant;
    public final Object focusRequesterOrItem;
    public final Object onCancelOrOptions;
    /**
     * Typed Function1 in both variants, so it is passed without a cast.
     */
    public final Function1 listener;
    /**
     * Holds a Function1 for variant 0 and a Function2 for variant 1. Each constructor stores the
     * type its own branch casts to.
     */
    public final Function handler;
    public final int changedFlags;

    public SearchStateAppBarLambda(FocusRequester focusRequester, Function0 action, Function1 listener, Function1 handler, int changedFlags) {
        this.variant = 0;
        this.focusRequesterOrItem = focusRequester;
        this.onCancelOrOptions = action;
        this.listener = listener;
        this.handler = handler;
        this.changedFlags = changedFlags;
    }

    /**
     * Parameters follow the order ShoppingCartItemContent takes them, with handler before
     * listener, which is the reverse of the first constructor.
     */
    public SearchStateAppBarLambda(ShoppingCartItem shoppingCartItem, List list, Function2 handler, Function1 listener, int changedFlags) {
        this.variant = 1;
        this.focusRequesterOrItem = shoppingCartItem;
        this.onCancelOrOptions = list;
        this.handler = handler;
        this.listener = listener;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 or 1 can be stored, so default runs only for objects made by the second
        // constructor.
        switch (variant) {
            case 0:
                {
                    FocusRequester focusRequester = (FocusRequester) this.focusRequesterOrItem;
                    Function0 action = (Function0) this.onCancelOrOptions;
                    Function1 handler = (Function1) this.handler;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The captured flags get the lowest bit set, so 2 becomes 3, before
                    // updateChangedFlags. The same is done in the default branch.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    SearchFragmentKt.SearchStateAppBarView(focusRequester, action, listener, handler, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ShoppingCartItem item = (ShoppingCartItem) this.focusRequesterOrItem;
                    List list = (List) this.onCancelOrOptions;
                    Function2 handler = (Function2) this.handler;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    ShoppingCartFragmentKt.ShoppingCartItemContent(item, list, handler, listener, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
