package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.fragment.app.DialogFragment;

import com.zalrolix.swbusiness.kt.AnalyzingStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for two dialogs: case 0 for AICardDialog and any other value for
 * CardMatchErrorDialog. target must be that dialog type, or the cast throws.
 */
public final class DialogContentLambda implements Function2 {
    public final int sourceCase;
    public final DialogFragment target;

    public DialogContentLambda(DialogFragment target, int sourceCase) {
        this.sourceCase = sourceCase;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.sourceCase) {
            case 0:
                {
                    AICardDialog aICardDialog = (AICardDialog) this.target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // When A returns false, the whole body is replaced by a call to k; only the
                    // true branch reads state or builds callbacks.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            // Start and end are both guarded by isTraceInProgress, so they stay
                            // paired. The fixed key and label identify this content in traces.
                            ComposerKt.traceEventStart(383305512, intValue, -1, "AICardDialog.onViewCreated.<anonymous> (AICardsUI.kt:888)");
                        }
                        // Both values are collected on every pass. isAnalyzing is true only for
                        // ANALYZING, so any other status, including null, gives false.
                        List value = (List) SnapshotStateKt.collectAsState(aICardDialog.getViewModel().items, null, composer, 0, 1).getValue();
                        boolean isAnalyzing = SnapshotStateKt.collectAsState(aICardDialog.analyzer.analyzingStatus, null, composer, 0, 1).getValue()
                                == AnalyzingStatus.ANALYZING;
                        boolean changed = composer.changedInstance(aICardDialog);
                        Object cached2 = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (changed || cached2 == empty) {
                            cached2 = new AICardDialogAction(aICardDialog, 0);
                            composer.updateRememberedValue(cached2);
                        }
                        // Action 0 goes to the back handler; actions 1 to 4 and SizeKeyPredicate 1
                        // fill the content's callback slots in argument order.
                        BackHandlerKt.BackHandler(false, (Function0) cached2, composer, 0, 1);
                        boolean changed2 = composer.changedInstance(aICardDialog);
                        Object cached3 = composer.rememberedValue();
                        if (changed2 || cached3 == empty) {
                            cached3 = new AICardDialogAction(aICardDialog, 1);
                            composer.updateRememberedValue(cached3);
                        }
                        Function0 function03 = (Function0) cached3;
                        boolean changed3 = composer.changedInstance(aICardDialog);
                        Object cached4 = composer.rememberedValue();
                        if (changed3 || cached4 == empty) {
                            cached4 = new SizeKeyPredicate(aICardDialog, 1);
                            composer.updateRememberedValue(cached4);
                        }
                        Function1 function1 = (Function1) cached4;
                        boolean changed4 = composer.changedInstance(aICardDialog);
                        Object cached5 = composer.rememberedValue();
                        if (changed4 || cached5 == empty) {
                            cached5 = new AICardDialogAction(aICardDialog, 2);
                            composer.updateRememberedValue(cached5);
                        }
                        Function0 function04 = (Function0) cached5;
                        boolean changed5 = composer.changedInstance(aICardDialog);
                        Object cached6 = composer.rememberedValue();
                        if (changed5 || cached6 == empty) {
                            cached6 = new AICardDialogAction(aICardDialog, 3);
                            composer.updateRememberedValue(cached6);
                        }
                        Function0 function05 = (Function0) cached6;
                        boolean changed6 = composer.changedInstance(aICardDialog);
                        Object cached7 = composer.rememberedValue();
                        if (changed6 || cached7 == empty) {
                            cached7 = new AICardDialogAction(aICardDialog, 4);
                            composer.updateRememberedValue(cached7);
                        }
                        AICardsUIKt.AICardDialogContent(isAnalyzing, value, function03, function1, function04, function05, (Function0) cached7, composer, 0, 0);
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
                    CardMatchErrorDialog cardMatchErrorDialog = (CardMatchErrorDialog) this.target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1291849715, intValue, -1, "CardMatchErrorDialog.onViewCreated.<anonymous> (AICardsUI.kt:1491)");
                        }
                        // Same pattern as the first case: three CardMatchErrorDialogAction
                        // instances, indices 0 to 2, are passed to the content in that order.
                        boolean changed = composer.changedInstance(cardMatchErrorDialog);
                        Object cached2 = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (changed || cached2 == empty) {
                            cached2 = new CardMatchErrorDialogAction(cardMatchErrorDialog, 0);
                            composer.updateRememberedValue(cached2);
                        }
                        Function0 function0 = (Function0) cached2;
                        boolean changed2 = composer.changedInstance(cardMatchErrorDialog);
                        Object cached3 = composer.rememberedValue();
                        if (changed2 || cached3 == empty) {
                            cached3 = new CardMatchErrorDialogAction(cardMatchErrorDialog, 1);
                            composer.updateRememberedValue(cached3);
                        }
                        Function0 function02 = (Function0) cached3;
                        boolean changed3 = composer.changedInstance(cardMatchErrorDialog);
                        Object cached4 = composer.rememberedValue();
                        if (changed3 || cached4 == empty) {
                            cached4 = new CardMatchErrorDialogAction(cardMatchErrorDialog, 2);
                            composer.updateRememberedValue(cached4);
                        }
                        AICardsUIKt.CardMatchErroDialogContent(function0, function02, (Function0) cached4, composer, 0, 0);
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
