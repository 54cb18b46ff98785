/*
 * Supplies the composable bodies for the order summary screen, one per kind, each behind the same
 * Compose skip check and tracing. Kind 0 is the root: it remembers a view model factory, resolves
 * the OrderSummaryViewModel from the current ViewModelStoreOwner and hands the fragment and view
 * model to an OrderSummaryDialogContent of kind 1 inside PhotoArtApp. That content builds this
 * class with kind 3 for the address error text. Kind 1 yields the OK button that clears the error,
 * and kind 2 shows a general error message.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.alnoro.jallator.workflow.pages.fpa.repos.OrderSummaryRepository;
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel;
import com.alnoro.jallator.workflow.pages.fpa.vm.factory.OrderSummaryViewModelFactory;
import com.zalrolix.fpa.api.FPAAddressInvalidException;
import com.zalrolix.fpa.common.PhotoArtAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

public final class OrderSummaryContent implements Function2 {
    /**
     * Selects the branch of invoke and fixes which type target must hold; a mismatch fails with
     * ClassCastException at the cast.
     */
    public final int kind;
    /**
     * Holds an OrderSummaryFragment for kind 0, an OrderSummaryViewModel for kind 1, a Throwable
     * for kind 2 and an FPAAddressInvalidException for any other kind.
     */
    public final Object target;

    public OrderSummaryContent(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            default: {
                // Kinds other than 0, 1 and 2 land here; OrderSummaryDialogContent uses kind 3 for
                // the address error dialog text, and trace key 1323043700 matches the key of that
                // remembered lambda.
                Throwable error = (FPAAddressInvalidException)this.target;
                Composer composer = (Composer)composerObject;
                int changed = (Integer)changedObject;
                // The skip check gets whether parameters may have changed, plus the low bit:
                // changed = 2 gives 2 & 3 = 2, so the composer may skip to the group end, while
                // changed = 0 or 3 makes the body run.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1323043700, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderSummaryFragment.kt:160)");
                    }
                    String message = error.getMessage();
                    // A null exception message becomes an empty string, so the text composable
                    // always receives a value.
                    if (message == null) {
                        message = "";
                    }
                    OrderSummaryDialogPartsKt.OrderSummaryMessageText(message, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Shows the same message as the default branch but accepts any Throwable, under
                // its own trace key.
                Throwable error = (Throwable)this.target;
                Composer composer = (Composer)composerObject;
                int changed = (Integer)changedObject;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1705079148, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderSummaryFragment.kt:187)");
                    }
                    String message = error.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    OrderSummaryDialogPartsKt.OrderSummaryMessageText(message, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Renders an OK TextButton whose label comes from
                // ComposableSingletonsOrderSummaryFragment.okText.
                OrderSummaryViewModel viewModel = (OrderSummaryViewModel)this.target;
                Composer composer = (Composer)composerObject;
                int changed = (Integer)changedObject;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(156198311, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderSummaryFragment.kt:171)");
                    }
                    // The click handler is an OrderSummaryAction of kind 0, which clears
                    // viewModel.error. It is rebuilt only when viewModelChanged is true or the
                    // slot holds Composer.Companion.getEmpty(). Otherwise the stored instance is reused.
                    boolean viewModelChanged = composer.changedInstance(viewModel);
                    Object onClick = composer.rememberedValue();
                    if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new OrderSummaryAction(viewModel, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0)onClick, null, false, null, null, null, null, null, null, (Function3)ComposableSingletonsOrderSummaryFragment.okText, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Kind 0 exits the switch and builds the whole screen.
        OrderSummaryFragment fragment = (OrderSummaryFragment)this.target;
        Composer composer = (Composer)composerObject;
        int changed = (Integer)changedObject;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1477337020, changed, -1, "com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment.getFragmentContent.<anonymous> (OrderSummaryFragment.kt:145)");
            }
            Object factoryObject = composer.rememberedValue();
            // The factory and its OrderSummaryRepository are created only when the slot holds
            // Composer.Companion.getEmpty(). Later passes reuse the stored instance rather than building a
            // new repository each time.
            if (factoryObject == Composer.Companion.getEmpty()) {
                factoryObject = new OrderSummaryViewModelFactory(new OrderSummaryRepository());
                composer.updateRememberedValue(factoryObject);
            }
            OrderSummaryViewModelFactory factory = (OrderSummaryViewModelFactory)factoryObject;
            // Without an owner in LocalViewModelStoreOwner the view model cannot be scoped, so
            // composition stops with IllegalStateException.
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
            if (owner != null) {
                CreationExtras extras;
                // Owners that have a default factory supply their own creation extras; any other
                // owner gets the empty extras.
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    extras = ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelCreationExtras();
                } else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                // viewModel returns the instance held in the owner's store and uses the remembered
                // factory only when none exists, so recompositions see the same view model.
                OrderSummaryViewModel viewModel = (OrderSummaryViewModel)ViewModelKt.viewModel(OrderSummaryViewModel.class, owner, null, factory, extras, composer, 3072, 0);
                // The dialog content is remembered under key -1654068633, which is also the trace
                // key of its kind 1 branch.
                PhotoArtAppKt.PhotoArtApp(null, false, (Function2)ComposableLambdaKt.rememberComposableLambda(-1654068633, true, new OrderSummaryDialogContent(fragment, viewModel, 1), composer, 54), composer, 384, 3);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
