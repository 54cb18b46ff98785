/*
 * Submit callback for the promo code dialog. On each call it hands the captured scope, keyboard
 * controller and focus manager to hiddenKeyboard, along with a block from promoCodeSubmitBlock
 * that holds the submit callback and the shared text state.
 */
package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.zalrolix.views.DialogExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PromoCodeHideKeyboardAndNotify implements Function0 {
    public final CoroutineScope scope;
    public final SoftwareKeyboardController keyboardController;
    public final FocusManager focusManager;
    public final Function1 onTextSubmit;
    /**
     * The state holder itself is passed to promoCodeSubmitBlock, not a copy of its current value.
     */
    public final MutableState textState;

    public PromoCodeHideKeyboardAndNotify(CoroutineScope coroutineScope, SoftwareKeyboardController softwareKeyboardController, FocusManager focusManager, Function1 onTextSubmit, MutableState mutableState) {
        this.scope = coroutineScope;
        this.keyboardController = softwareKeyboardController;
        this.focusManager = focusManager;
        this.onTextSubmit = onTextSubmit;
        this.textState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Nothing here calls onTextSubmit directly; it is reached only through the block given to
        // hiddenKeyboard.
        DialogExtKt.hiddenKeyboard(this.scope, this.keyboardController, this.focusManager, PromoCodeDialogPartsKt.promoCodeSubmitBlock(this.onTextSubmit, this.textState));
        return Unit.INSTANCE;
    }
}
