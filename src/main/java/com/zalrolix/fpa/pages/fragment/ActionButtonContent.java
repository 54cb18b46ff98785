/*
 * Draws one of three buttons whose click runs the stored action. Variant 0 draws an IconButton
 * with aiPosterLambda8 as its content. Variant 1 draws a TextButton labelled by
 * confirmButtonLabel, and any other variant draws a TextButton labelled by dismissButtonLabel.
 * Every branch follows the same order: decide whether to skip, start a trace section if tracing is
 * on, fetch or rebuild a remembered ActionCallback around action, draw the button, then end the
 * trace section. The remembered callback is held in the composer's slots, so it carries over
 * between recompositions until action changes.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionButtonContent implements Function2 {
    // Selects which button this instance renders.
    public final int variant;
    /**
     * Wrapped in an ActionCallback rather than handed to the button directly. The ActionCallback
     * variants used here (8, 11 and 16) call it without a null check, so it must not be null.
     */
    public final Function0 action;

    public ActionButtonContent(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 and 1 have their own cases. Every other value, including negatives, falls to
        // default, so an unexpected variant draws the dismiss-labelled button.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // The body runs unless the low two bits of changed equal 2 and the composer
                    // reports it may skip. For example, changed 6 gives 6 & 3 = 2 and may be
                    // skipped, while changed 1 gives 1 and always draws. When skipped,
                    // skipToGroupEnd keeps the output of the previous composition.
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        // traceEventStart and traceEventEnd are each guarded by the same
                        // isTraceInProgress check, so every started section is also ended.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1870117096, changed, -1, "com.zalrolix.fpa.pages.fragment.SearchResultAppBar.<anonymous> (SearchFragment.kt:534)");
                        }
                        Function0 action = this.action;
                        boolean actionChanged = composer.changed(action);
                        Object remembered = composer.rememberedValue();
                        // A new ActionCallback is made only when action differs from the value
                        // recorded last time or the slot is still empty on first composition.
                        // Otherwise the stored callback is reused, and IconButton gets the same
                        // object on each recomposition.
                        if (actionChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = new ActionCallback(action, 8);
                            composer.updateRememberedValue(remembered);
                        }
                        IconButtonKt.IconButton((Function0) remembered, null, false, null, null, null,
                                (Function2) ComposableSingletons$SearchFragmentKt.aiPosterLambda8, composer, 1572864, 62);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1408670863, changed, -1, "com.zalrolix.fpa.pages.fragment.DeleteConfirmDialog.<anonymous> (ShoppingCartFragment.kt:598)");
                        }
                        Function0 action = this.action;
                        boolean actionChanged = composer.changed(action);
                        Object remembered = composer.rememberedValue();
                        if (actionChanged || remembered == Composer.Companion.getEmpty()) {
                            // Variant 11 of ActionCallback runs action unguarded, like variants 8
                            // and 16 in the other branches.
                            remembered = new ActionCallback(action, 11);
                            composer.updateRememberedValue(remembered);
                        }
                        ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null,
                                (Function3) ComposableSingletons$ShoppingCartFragmentKt.confirmButtonLabel, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1819281229, changed, -1, "com.zalrolix.fpa.pages.fragment.DeleteConfirmDialog.<anonymous> (ShoppingCartFragment.kt:605)");
                        }
                        Function0 action = this.action;
                        boolean actionChanged = composer.changed(action);
                        Object remembered = composer.rememberedValue();
                        if (actionChanged || remembered == Composer.Companion.getEmpty()) {
                            // The dismiss branch uses ActionCallback variant 16 and
                            // dismissButtonLabel. Apart from those and the trace key, it repeats
                            // the confirm branch step for step.
                            remembered = new ActionCallback(action, 16);
                            composer.updateRememberedValue(remembered);
                        }
                        ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null,
                                (Function3) ComposableSingletons$ShoppingCartFragmentKt.dismissButtonLabel, composer, 805306368, 510);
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
}
