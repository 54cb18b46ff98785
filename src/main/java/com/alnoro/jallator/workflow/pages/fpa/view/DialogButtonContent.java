package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.zalrolix.fpa.common.view.ComposableSingletons$ApiErrorDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Renders one dialog button per variant: 0 the RemovePromoCodeDialog confirm button, 1 its dismiss
 * button, any other value the ApiErrorDialog confirm text button.
 */
public final class DialogButtonContent implements Function2 {
    // Selects which dialog button this lambda renders
    public final int variant;
    public final Function0 onClick;

    public DialogButtonContent(Function0 function0, int i) {
        this.variant = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                if (composer.A(iIntValue & 1, (iIntValue & 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(568067765, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:35)");
                    }
                    Function0 callback = this.onClick;
                    // The wrapper around the callback is recreated and stored only when the
                    // callback changed or the stored value is Composer.Companion.a. Otherwise the
                    // stored wrapper is reused, so Button receives the same instance across runs.
                    boolean callbackChanged = composer.o(callback);
                    Object remembered = composer.G();
                    if (callbackChanged || remembered == Composer.Companion.a) {
                        // The second argument differs per branch, 1 here and 3 in the
                        // ApiErrorDialog branch; each stays paired with its own branch.
                        remembered = new androidx.datastore.preferences.core.a_2(callback, 1);
                        composer.B(remembered);
                    }
                    ButtonKt.Button((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$RemovePromoCodeDialogKt.confirmButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.k();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.A(iIntValue & 1, (iIntValue & 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1355182665, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:45)");
                    }
                    ComposableLambda dismissContent = ComposableSingletons$RemovePromoCodeDialogKt.dismissButtonContent;
                    // Unlike the other branches, onClick goes to Button directly, with no stored
                    // wrapper.
                    ButtonKt.Button(this.onClick, null, false, null, null, null, null, null, null, (Function3) dismissContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.k();
                }
                return Unit.INSTANCE;
            default:
                if (composer.A(iIntValue & 1, (iIntValue & 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(665754353, iIntValue, -1, "com.zalrolix.fpa.common.view.ApiErrorDialog.<anonymous> (ApiErrorDialog.kt:25)");
                    }
                    Function0 callback = this.onClick;
                    boolean callbackChanged = composer.o(callback);
                    Object remembered = composer.G();
                    if (callbackChanged || remembered == Composer.Companion.a) {
                        // Same reuse rule as the confirm button, with 3 instead of 1.
                        remembered = new androidx.datastore.preferences.core.a_2(callback, 3);
                        composer.B(remembered);
                    }
                    // This is a TextButton rather than a Button. Its label comes from
                    // ComposableSingletons$ApiErrorDialogKt, not from the RemovePromoCodeDialog
                    // singletons.
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$ApiErrorDialogKt.confirmButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.k();
                }
                return Unit.INSTANCE;
        }
    }
}
