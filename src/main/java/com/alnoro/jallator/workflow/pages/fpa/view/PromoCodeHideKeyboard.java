/*
 * Close callback for the promo code dialog. On each call it passes the captured scope, keyboard
 * controller and focus manager to hiddenKeyboard, together with a block that promoCodeDismissBlock
 * builds around the stored action.
 */
package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.zalrolix.views.DialogExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hides the keyboard for the promo code dialog. Each invoke hands action to hiddenKeyboard inside
 * the block of promoCodeDismissBlock.
 */
public final class PromoCodeHideKeyboard implements Function0 {
    public final CoroutineScope scope;
    public final SoftwareKeyboardController keyboardController;
    public final FocusManager focusManager;
    public final Function0 action;

    public PromoCodeHideKeyboard(CoroutineScope coroutineScope, SoftwareKeyboardController softwareKeyboardController, FocusManager focusManager, Function0 action) {
        this.scope = coroutineScope;
        this.keyboardController = softwareKeyboardController;
        this.focusManager = focusManager;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // A fresh block is built on every invoke; nothing here runs action directly, so it is
        // reached only through the block given to hiddenKeyboard.
        DialogExtKt.hiddenKeyboard(this.scope, this.keyboardController, this.focusManager, PromoCodeDialogPartsKt.promoCodeDismissBlock(this.action));
        return Unit.INSTANCE;
    }
}
