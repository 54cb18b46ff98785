/*
 * Compose content lambda that draws one piece of dialog text: variant 0 shows the stored string as
 * the remove promo code dialog title, and any other value shows it as the API error message. Both
 * branches run their body only when the Composer allows it, based on the invocation flags, and
 * otherwise skip to the group end. They wrap the draw call in trace events only while tracing is
 * on.
 */
package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogTextContent implements Function2 {
    // 0 renders the promo code dialog title, any other value the API error text
    public final int variant;
    public final String text;

    public DialogTextContent(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1016534201, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:25)");
                    }
                    // The third argument is 0, so no changed flags from this lambda are passed on
                    // to the title.
                    PromoCodeDialogPartsKt.PromoCodeTitleText(this.text, composer, 0);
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
                        ComposerKt.traceEventStart(1755290934, iIntValue, -1, "com.zalrolix.fpa.common.view.ApiErrorDialog.<anonymous> (ApiErrorDialog.kt:29)");
                    }
                    PromoCodeDialogPartsKt.ApiErrorMessageText(this.text, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the previously drawn message, so a new text value shows only
                    // when the body runs.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
