/*
 * Provides the Compose content for two dialog fragments. invoke casts the stored fragment to
 * AICardDialog (case 0) or CardMatchErrorDialog (any other case) and skips the body when Compose
 * allows it. Otherwise it builds the dialog's callbacks, remembers them in the composition and
 * calls the matching content composable. Case 0 also collects the view model's items and the
 * analyzer's status as state, so the content recomposes when either emits. Callbacks are rebuilt
 * only when the fragment instance changes or nothing is remembered yet.
 */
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
                    // This cast throws ClassCastException if the fragment stored for case 0 is not
                    // an AICardDialog.
                    AICardDialog aICardDialog = (AICardDialog) this.target;
                    Composer composer = (Composer) obj;
                    // Unboxing throws NullPointerException if obj2 is null.
                    int intValue = (Integer) obj2;
                    // The body runs when the low two bits differ from 2 or the composer cannot
                    // skip. Flags 2 give (2 & 3) == 2, so the old output may be kept, while flags
                    // 0 or 3 always run. Bit 0 is passed too, so a forced call runs.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // A trace start here must be paired with the traceEventEnd after the
                        // content call.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(383305512, intValue, -1, "AICardDialog.onViewCreated.<anonymous> (AICardsUI.kt:888)");
                        }
                        // collectAsState returns the latest value and recomposes on each emission;
                        // the cast needs that value to be a List or null.
                        List photos = (List) SnapshotStateKt.collectAsState(aICardDialog.getViewModel().items, null, composer, 0, 1).getValue();
                        // This is true only while the status equals ANALYZING, and any other
                        // value, null included, gives false.
                        boolean isAnalyzing = SnapshotStateKt.collectAsState(aICardDialog.analyzer.analyzingStatus, null, composer, 0, 1).getValue()
                                == AnalyzingStatus.ANALYZING;
                        // Each callback follows the same pattern: it is rebuilt when
                        // changedInstance reports a different dialog or the slot still holds the
                        // empty marker, then stored. rememberedValue reads the next slot in order,
                        // so these five blocks must keep their order and all run on every pass.
                        // Otherwise stored callbacks would be read back into the wrong places.
                        boolean backChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnBack = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (backChanged || rememberedOnBack == empty) {
                            // Codes 0 to 4 go, in order, to BackHandler and to the third, fifth,
                            // sixth and seventh arguments of AICardDialogContent.
                            rememberedOnBack = new AICardDialogAction(aICardDialog, 0);
                            composer.updateRememberedValue(rememberedOnBack);
                        }
                        BackHandlerKt.BackHandler(false, (Function0) rememberedOnBack, composer, 0, 1);
                        boolean closeChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnClose = composer.rememberedValue();
                        if (closeChanged || rememberedOnClose == empty) {
                            rememberedOnClose = new AICardDialogAction(aICardDialog, 1);
                            composer.updateRememberedValue(rememberedOnClose);
                        }
                        Function0 onClose = (Function0) rememberedOnClose;
                        boolean photoClickChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnPhotoClick = composer.rememberedValue();
                        if (photoClickChanged || rememberedOnPhotoClick == empty) {
                            // The photo callback takes one argument, so it is a SizeKeyPredicate
                            // with code 1, cast to Function1, instead of an AICardDialogAction.
                            rememberedOnPhotoClick = new SizeKeyPredicate(aICardDialog, 1);
                            composer.updateRememberedValue(rememberedOnPhotoClick);
                        }
                        Function1 onPhotoClick = (Function1) rememberedOnPhotoClick;
                        boolean confirmChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnConfirm = composer.rememberedValue();
                        if (confirmChanged || rememberedOnConfirm == empty) {
                            rememberedOnConfirm = new AICardDialogAction(aICardDialog, 2);
                            composer.updateRememberedValue(rememberedOnConfirm);
                        }
                        Function0 onConfirm = (Function0) rememberedOnConfirm;
                        boolean noThanksChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnNoThanks = composer.rememberedValue();
                        if (noThanksChanged || rememberedOnNoThanks == empty) {
                            rememberedOnNoThanks = new AICardDialogAction(aICardDialog, 3);
                            composer.updateRememberedValue(rememberedOnNoThanks);
                        }
                        Function0 onNoThanks = (Function0) rememberedOnNoThanks;
                        boolean addPhotosChanged = composer.changedInstance(aICardDialog);
                        Object rememberedOnAddPhotos = composer.rememberedValue();
                        if (addPhotosChanged || rememberedOnAddPhotos == empty) {
                            rememberedOnAddPhotos = new AICardDialogAction(aICardDialog, 4);
                            composer.updateRememberedValue(rememberedOnAddPhotos);
                        }
                        AICardsUIKt.AICardDialogContent(isAnalyzing, photos, onClose, onPhotoClick, onConfirm, onNoThanks, (Function0) rememberedOnAddPhotos, composer, 0, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Skipping keeps the group's previous output, so no callbacks are rebuilt
                        // and no state is collected.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any case number other than 0 expects a CardMatchErrorDialog, and other
                    // fragments throw ClassCastException here.
                    CardMatchErrorDialog cardMatchErrorDialog = (CardMatchErrorDialog) this.target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // This uses the same tracing pair as case 0, with its own key.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1291849715, intValue, -1, "CardMatchErrorDialog.onViewCreated.<anonymous> (AICardsUI.kt:1491)");
                        }
                        // Codes 0, 1 and 2 go to the first, second and third arguments of
                        // CardMatchErroDialogContent, under the same slot-order rule as case 0.
                        boolean dismissChanged = composer.changedInstance(cardMatchErrorDialog);
                        Object rememberedOnDismiss = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (dismissChanged || rememberedOnDismiss == empty) {
                            rememberedOnDismiss = new CardMatchErrorDialogAction(cardMatchErrorDialog, 0);
                            composer.updateRememberedValue(rememberedOnDismiss);
                        }
                        Function0 onDismiss = (Function0) rememberedOnDismiss;
                        boolean confirmChanged = composer.changedInstance(cardMatchErrorDialog);
                        Object rememberedOnConfirm = composer.rememberedValue();
                        if (confirmChanged || rememberedOnConfirm == empty) {
                            rememberedOnConfirm = new CardMatchErrorDialogAction(cardMatchErrorDialog, 1);
                            composer.updateRememberedValue(rememberedOnConfirm);
                        }
                        Function0 onConfirm = (Function0) rememberedOnConfirm;
                        boolean cancelChanged = composer.changedInstance(cardMatchErrorDialog);
                        Object rememberedOnCancel = composer.rememberedValue();
                        if (cancelChanged || rememberedOnCancel == empty) {
                            rememberedOnCancel = new CardMatchErrorDialogAction(cardMatchErrorDialog, 2);
                            composer.updateRememberedValue(rememberedOnCancel);
                        }
                        AICardsUIKt.CardMatchErroDialogContent(onDismiss, onConfirm, (Function0) rememberedOnCancel, composer, 0, 0);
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
