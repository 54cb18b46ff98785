/*
 * Provides three composable bodies for the order summary screen, chosen by kind. Kind 1 is the
 * main body: it registers an OrderSummaryAction of kind 1, which calls fetchInitialData, with
 * OnResumeEffect. It shows an alert dialog while the view model holds an address error, and it
 * passes the cart data to a loading container with two state lambdas. The dialog's confirm button
 * is this class again with kind 2, a button labelled by addNewAddressText. Kind 0 is a button
 * labelled by changeAddressText. Both buttons click through a remembered SelectAddressAction built
 * from the fragment and view model.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import com.alnoro.jallator.info.CodePointLabel;
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel;
import com.zalrolix.fpa.api.FPAAddressInvalidException;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.common.view.OnResumeEffectKt;
import com.zalrolix.fpa.model.ShoppingCartResponse;
import com.zalrolix.swbusiness.utils.NetworkViewModel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class OrderSummaryDialogContent
implements Function2 {
    /**
     * Selects the branch: 1 for the main body, 0 for the changeAddressText button, and 2 or any
     * other value for the addNewAddressText button.
     */
    public final int kind;
    public final OrderSummaryFragment fragment;
    public final OrderSummaryViewModel viewModel;

    public OrderSummaryDialogContent(OrderSummaryFragment fragment, OrderSummaryViewModel viewModel, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        int changed = (Integer)changedObject;
        // The skip decision and the empty-slot sentinel are read once, before the switch, and
        // every branch shares them.
        boolean shouldExecute = composer.shouldExecute((changed & 3) != 2, changed & 1);
        Object empty = Composer.Companion.getEmpty();
        switch (this.kind) {
            case 1: {
                if (shouldExecute) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1654068633, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous> (OrderSummaryFragment.kt:148)");
                    }
                    // The resume handler is rebuilt when the view model instance changes, so it
                    // targets the current view model; otherwise the remembered handler is reused.
                    boolean viewModelChanged = composer.changedInstance(viewModel);
                    Object onResume = composer.rememberedValue();
                    if (viewModelChanged || onResume == empty) {
                        onResume = new OrderSummaryAction(viewModel, 1);
                        composer.updateRememberedValue(onResume);
                    }
                    OnResumeEffectKt.OnResumeEffect(fragment, (Function0)onResume, composer, 0);
                    // A null address error means there is none; any non-null value opens the
                    // dialog below.
                    FPAAddressInvalidException addressError = (FPAAddressInvalidException)FlowExtKt.collectAsStateWithLifecycle((StateFlow)viewModel.getAddressErrorFlow(), (LifecycleOwner)null, (Lifecycle.State)null, (CoroutineContext)null, composer, 0, 7).getValue();
                    NetworkViewModel networkViewModel;
                    if (addressError == null) {
                        // Both branches call startReplaceGroup with a distinct key and then endReplaceGroup. Keep that pairing
                        // in each branch when editing either side.
                        composer.startReplaceGroup(-198620769);
                        composer.endReplaceGroup();
                        // Both branches assign the same view model, so the code after the if runs
                        // unchanged whether or not the dialog shows.
                        networkViewModel = viewModel;
                    } else {
                        composer.startReplaceGroup(-198620768);
                        // Remembered with no key, so keepOpen is stored on the first pass and
                        // reused for as long as this slot lives.
                        Object onDismiss = composer.rememberedValue();
                        if (onDismiss == empty) {
                            onDismiss = OrderSummaryDialogTexts.keepOpen;
                            composer.updateRememberedValue(onDismiss);
                        }
                        Function0 onDismissRequest = (Function0)onDismiss;
                        // The confirm button is this class built by the two-argument constructor
                        // (kind 2), remembered under key -896685671, which is also the trace key
                        // of the default branch.
                        ComposableLambda confirmButton = ComposableLambdaKt.rememberComposableLambda(-896685671, true, new OrderSummaryDialogContent(viewModel, fragment), composer, 54);
                        Function2 title = (Function2)ComposableSingletonsOrderSummaryFragment.addressErrorTitle;
                        // The dialog text is an OrderSummaryContent of kind 3, which reaches its
                        // default branch and shows the exception's message.
                        ComposableLambda text = ComposableLambdaKt.rememberComposableLambda(1323043700, true, new OrderSummaryContent(addressError, 3), composer, 54);
                        networkViewModel = viewModel;
                        // The dialog corners are rounded by 5 dp (OrderSummaryAlertDialog).
                        OrderSummaryDialogPartsKt.OrderSummaryAlertDialog(onDismissRequest, (Function2)confirmButton, null, title, (Function2)text, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // The cart is read from networkViewModel.getData() with a null initial value, so
                    // the content lambda can receive null before data arrives.
                    ShoppingCartResponse cart = (ShoppingCartResponse)SnapshotStateKt.collectAsState(networkViewModel.getData(), null, composer, 0, 1).getValue();
                    // CodePointLabel(7) is created once and then reused as the third argument of
                    // the loading container.
                    Object onProgress = composer.rememberedValue();
                    if (onProgress == empty) {
                        onProgress = new CodePointLabel(7);
                        composer.updateRememberedValue(onProgress);
                    }
                    // Two remembered lambdas feed the container: OrderSummaryStateContent kind 1
                    // holds the view model, and kind 2 holds the cart collected above, which may
                    // be null.
                    LoadingStateContainerKt.LoadingStateContainer(networkViewModel, null, (Function1)onProgress, (Function3)ComposableLambdaKt.rememberComposableLambda(1444036959, true, new OrderSummaryStateContent(1, networkViewModel, fragment), composer, 54), (Function3)ComposableLambdaKt.rememberComposableLambda(-1912485983, true, new OrderSummaryStateContent(2, cart, fragment), composer, 54), composer, 28032, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Handles kind 2, which the two-argument constructor sets, and any other kind besides
            // 0 and 1.
            default: {
                if (shouldExecute) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-896685671, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderSummaryFragment.kt:156)");
                    }
                    boolean viewModelChanged = composer.changedInstance(viewModel);
                    // The non-short-circuit | makes both changedInstance calls run on every pass,
                    // so each records its current argument; with || a changed view model would
                    // skip the fragment check.
                    boolean anyChanged = viewModelChanged | composer.changedInstance(fragment);
                    Object onClick = composer.rememberedValue();
                    if (anyChanged || onClick == empty) {
                        // The arguments go in the order view model then fragment; the kind 0
                        // branch passes them the other way round.
                        onClick = new SelectAddressAction(viewModel, fragment);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0)onClick, null, false, null, null, null, null, null, null, (Function3)ComposableSingletonsOrderSummaryFragment.addNewAddressText, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Mirrors the default branch, with a button labelled by changeAddressText and its own
            // trace key.
            case 0: {
                if (shouldExecute) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1634744105, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderSummaryFragment.kt:176)");
                    }
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    boolean anyChanged = fragmentChanged | composer.changedInstance(viewModel);
                    Object onClick = composer.rememberedValue();
                    if (anyChanged || onClick == empty) {
                        onClick = new SelectAddressAction(fragment, viewModel);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0)onClick, null, false, null, null, null, null, null, null, (Function3)ComposableSingletonsOrderSummaryFragment.changeAddressText, composer, 805306368, 510);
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

    /**
     * Builds the confirm-button body for the address error dialog; kind is fixed at 2, so invoke
     * takes the default branch.
     */
    public OrderSummaryDialogContent(OrderSummaryViewModel viewModel, OrderSummaryFragment fragment) {
        this.kind = 2;
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}
