/*
 * Compose content lambda for dialog buttons: variants 0 and 1 render the confirm and dismiss
 * buttons of the remove promo code dialog, and any other value renders the confirm text button of
 * the API error dialog. Each branch first asks the Composer, using the invocation flags, whether
 * its body must run, and otherwise skips to the end of the group. Variant 0 and the default wrap
 * onClick in a remembered WrappedCallLambda, while variant 1 hands onClick to Button directly.
 * Trace events are started and ended in pairs, and only while tracing is on.
 */
package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogButtonContent implements Function2 {
    // Selects which dialog button this lambda renders
    public final int variant;
    public final Function0 onClick;

    public DialogButtonContent(Function0 onClick, int variant) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Invocation flags from the caller; unboxing throws if obj2 is null and the cast throws if
        // it is not an Integer.
        int iIntValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                // The first argument is true unless the two low bits are exactly binary 10: for
                // flags 2 it is false with lowest bit 0, so the composer may skip, while for flags
                // 3 it is true with lowest bit 1.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Started only while tracing is on and closed by traceEventEnd after the
                        // button, so both calls must stay under the same check.
                        ComposerKt.traceEventStart(568067765, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:35)");
                    }
                    Function0 callback = this.onClick;
                    // The wrapper around the callback is recreated and stored only when the
                    // callback changed or the stored value is Composer.Companion.getEmpty(). Otherwise the
                    // stored wrapper is reused, so Button receives the same instance across runs.
                    boolean callbackChanged = composer.changedInstance(callback);
                    Object remembered = composer.rememberedValue();
                    if (callbackChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new androidx.datastore.preferences.core.WrappedCallLambda(callback, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ButtonKt.Button((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) PromoCodeDialogTexts.confirmButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previously composed button in place without calling
                    // Button.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1355182665, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:45)");
                    }
                    Function3 dismissContent = PromoCodeDialogTexts.dismissButtonContent;
                    // onClick goes straight to Button, so unlike variant 0 nothing is remembered
                    // and each new callback instance reaches Button as is.
                    ButtonKt.Button(this.onClick, null, false, null, null, null, null, null, null, (Function3) dismissContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(665754353, iIntValue, -1, "com.zalrolix.fpa.common.view.ApiErrorDialog.<anonymous> (ApiErrorDialog.kt:25)");
                    }
                    Function0 callback = this.onClick;
                    boolean callbackChanged = composer.changedInstance(callback);
                    Object remembered = composer.rememberedValue();
                    if (callbackChanged || remembered == Composer.Companion.getEmpty()) {
                        // Same remember pattern as variant 0, with a different second argument to
                        // WrappedCallLambda.
                        remembered = new androidx.datastore.preferences.core.WrappedCallLambda(callback, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    // This is a TextButton rather than a Button. Its label comes from
                    // PromoCodeDialogTexts' API error label, not from the RemovePromoCodeDialog
                    // labels.
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) PromoCodeDialogTexts.apiErrorConfirmButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
