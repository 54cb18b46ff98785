/*
 * Builds the select-size screen in two nested stages, chosen by kind. Kind 0 wraps everything in
 * PhotoArtApp and passes it a remembered kind-1 instance of this same class, carrying both
 * fragment references along. Kind 1 gets a SelectSizeViewModel from the current
 * ViewModelStoreOwner through a GenericViewModelFactory and starts its data load. It then renders
 * a LoadingStateContainer whose body is a ComposeContentLambda2 holding the view model and both
 * fragments. Each stage returns Unit, as Function2 requires, so the class can stand in wherever a
 * two-argument composable body is expected.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel;
import com.zalrolix.fpa.viewmodel.factory.GenericViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectSizeContentLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 builds the outer app wrapper, and every other value builds
     * the inner view-model content.
     */
    public final int kind;
    public final com.zalrolix.fpa.pages.fragment.SelectSizeFragment fragment;
    /**
     * Not read by this class except to hand it on, first to the kind-1 instance and then to
     * ComposeContentLambda2; only fragment is used to build the view model.
     */
    public final com.zalrolix.fpa.pages.fragment.SelectSizeFragment otherFragment;

    public SelectSizeContentLambda(com.zalrolix.fpa.pages.fragment.SelectSizeFragment fragment, com.zalrolix.fpa.pages.fragment.SelectSizeFragment otherFragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.otherFragment = otherFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Both arguments come from the incoming int: bit 0, and whether the low two bits
                // equal 2. For example, 2 gives A(0, false) and 3 gives A(1, true). When A returns
                // false, nothing is emitted and k is called instead.
                if (((intValue & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace start and end calls are guarded by the same check, so the
                        // begin and end events always come in pairs.
                        ComposerKt.traceEventStart(-433071192, intValue, -1, "com.zalrolix.fpa.pages.fragment.SelectSizeFragment.getFragmentContent.<anonymous>.<anonymous> (SelectSizeFragment.kt:84)");
                    }
                    // The child lambda is built with kind 1, so it runs the default branch below.
                    // It is keyed by -1350325045, the same key that branch passes to
                    // traceEventStart.
                    PhotoArtAppKt.PhotoArtApp(null, true, (Function2) ComposableLambdaKt.rememberComposableLambda(-1350325045, true, new SelectSizeContentLambda(this.fragment, this.otherFragment, 1), composer, 54), composer, 432, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any kind other than 0 lands here; in this class that is the kind-1 instance created
            // above.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (((intValue2 & 3) != 2 || !composer2.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1350325045, intValue2, -1, "com.zalrolix.fpa.pages.fragment.SelectSizeFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous> (SelectSizeFragment.kt:85)");
                    }
                    SelectSizeFragment selectSizeFragment = this.fragment;
                    boolean changed = composer2.changedInstance(selectSizeFragment);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ViewModelCallback(selectSizeFragment, 5);
                        composer2.updateRememberedValue(remembered);
                    }
                    // The cached callback, cast to Function0, is the creator the factory calls
                    // when a new SelectSizeViewModel has to be built.
                    GenericViewModelFactory factory = new GenericViewModelFactory<>((Function0) remembered);
                    ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer2, 6);
                    // Without a store owner there is nothing to scope the view model to, so the
                    // screen stops with IllegalStateException instead of building an unscoped
                    // instance.
                    if (current == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                    // Owners that provide default creation extras pass them on; every other owner
                    // falls back to CreationExtras.Empty.
                    CreationExtras extras = current instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras()
                            : CreationExtras.Empty.INSTANCE;
                    // viewModel returns the SelectSizeViewModel already held in the owner's store
                    // and calls factory only when none exists, so repeated executions share one
                    // instance.
                    SelectSizeViewModel viewModel = (SelectSizeViewModel) ViewModelKt.viewModel(SelectSizeViewModel.class, current, null, factory, extras, composer2, 0, 0);
                    // This runs every time the branch executes, not only when the view model is
                    // first created.
                    viewModel.loadData();
                    // ComposeContentLambda2 gets kind 0 and both fragments. The view model is
                    // passed both to it and to LoadingStateContainer.
                    LoadingStateContainerKt.LoadingStateContainer(viewModel, null, null, null, ComposableLambdaKt.rememberComposableLambda(836680359, true, new ComposeContentLambda2(viewModel, 0, this.otherFragment, selectSizeFragment), composer2, 54), composer2, 24576, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
