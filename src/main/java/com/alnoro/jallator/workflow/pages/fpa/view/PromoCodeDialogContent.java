/*
 * Compose content lambda for the promo code dialog body. When the Composer lets it run, it reads
 * the current software keyboard controller and focus manager from composition locals and builds
 * the dialog surface. The stored text state, coroutine scope, close callback and submit callback
 * are handed, together with those two services, to PromoCodeDialogLambda. rememberComposableLambda
 * holds that lambda across recompositions, and PromoCodeSurface renders it.
 */
package com.alnoro.jallator.workflow.pages.fpa.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PromoCodeDialogContent implements Function2 {
    public final MutableState textState;
    public final CoroutineScope scope;
    public final Function0 onClose;
    public final Function1 onSubmit;

    public PromoCodeDialogContent(MutableState mutableState, CoroutineScope coroutineScope, Function0 onClose, Function1 onSubmit) {
        this.textState = mutableState;
        this.scope = coroutineScope;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1611251780, iIntValue, -1, "com.alnoro.jallator.workflow.pages.fpa.view.PromoCodeDialog.<anonymous> (PromoCodeDialog.kt:51)");
            }
            // Both services are read inside the executed branch, so they are consumed only when
            // the body runs and come from the providers at this point in the tree.
            SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
            FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            // The fixed key and the tracked flag tie the remembered composable lambda to this call
            // site, and each run supplies it with a newly built PromoCodeDialogLambda.
            PromoCodeDialogPartsKt.PromoCodeSurface((Function2) ComposableLambdaKt.rememberComposableLambda(164996639, true, new PromoCodeDialogLambda(this.textState, this.scope, keyboardController, focusManager, this.onClose, this.onSubmit), composer, 54), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
