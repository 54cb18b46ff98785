package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders dialog text per variant. Both variants share the same build check and trace pairing;
 * they differ only in size and layout.
 */
public final class DialogTextContent implements Function2 {
    // 0 renders the promo code dialog title, any other value the API error text
    public final int variant;
    public final String text;

    public DialogTextContent(String str, int i) {
        this.variant = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                if (composer.A(iIntValue & 1, (iIntValue & 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1016534201, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog.<anonymous> (RemovePromoCodeDialog.kt:25)");
                    }
                    // The height is fixed at 30dp whatever the text length, with 18sp text and an
                    // explicit alignment.
                    Modifier modifier = SizeKt.height_3ABfNKs(Modifier.Companion.a, Dp.constructor_impl(30));
                    TextStyle style = new TextStyle(0L, TextUnitKt.getSp(18), null, null, 0L, null, 0, 0, 0L, null, 16777213);
                    TextKt.Text_Nvy7gAk(this.text, modifier, 0L, null, 0L, null, null, null, 0L, null, TextAlign.box_impl(TextAlign.e), 0L, 0, false, 0, 0, null, style, composer, 48, 12582912, 130044);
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
                        ComposerKt.traceEventStart(1755290934, iIntValue, -1, "com.zalrolix.fpa.common.view.ApiErrorDialog.<anonymous> (ApiErrorDialog.kt:29)");
                    }
                    // No modifier and no style are given; only the 16sp font size is set, so
                    // alignment is left unset.
                    long fontSize = TextUnitKt.getSp(16);
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, null, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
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
