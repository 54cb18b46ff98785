/*
 * Builds the upgrades screen with the same two-stage shape. Kind 0 wraps the content in
 * PhotoArtApp and passes it a remembered kind-1 instance. Kind 1 registers a resume effect whose
 * callback, a ViewModelFactory of kind 2, reloads the fragment's UpgradesViewModel. It then
 * renders LoadingStateContainer with that view model and a FrameOptionsLoadingContent body. The
 * view model here is read from the fragment's own viewModel holder rather than looked up from a
 * store owner.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.common.view.OnResumeEffectKt;
import com.zalrolix.fpa.viewmodel.UpgradesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FragmentContentLambda implements Function2 {
    /**
     * 0 selects the PhotoArtApp wrapper; any other value selects the inner content with the resume
     * reload.
     */
    public final int kind;
    public final UpgradesFragment fragment;

    public FragmentContentLambda(UpgradesFragment upgradesFragment, int kind) {
        this.kind = kind;
        this.fragment = upgradesFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The arguments are derived the same way as in SelectSizeContentLambda: an
                // incoming 2 gives A(0, false), and a false result skips to k.
                if (((intValue & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-141279196, intValue, -1, "com.zalrolix.fpa.pages.fragment.UpgradesFragment.getFragmentContent.<anonymous> (UpgradesFragment.kt:79)");
                    }
                    // The nested instance is built with kind 1 and key -1821702175, which matches
                    // the trace key in the default branch.
                    PhotoArtAppKt.PhotoArtApp(null, true, ComposableLambdaKt.rememberComposableLambda(-1821702175, true, new FragmentContentLambda(this.fragment, 1), composer, 54), composer, 432, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (((intValue2 & 3) != 2 || !composer2.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1821702175, intValue2, -1, "com.zalrolix.fpa.pages.fragment.UpgradesFragment.getFragmentContent.<anonymous>.<anonymous> (UpgradesFragment.kt:80)");
                    }
                    UpgradesFragment upgradesFragment = this.fragment;
                    boolean changed = composer2.changedInstance(upgradesFragment);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ViewModelFactory(upgradesFragment, 2);
                        composer2.updateRememberedValue(remembered);
                    }
                    // OnResumeEffect gets the fragment and the cached callback. The callback's
                    // kind-2 branch in ViewModelFactory calls loadData on the fragment's view
                    // model.
                    OnResumeEffectKt.OnResumeEffect(upgradesFragment, (Function0) remembered, composer2, 0);
                    // The view model is read through the fragment's viewModel holder on every
                    // execution. The body is FrameOptionsLoadingContent with kind 2, bound to the
                    // same fragment.
                    LoadingStateContainerKt.LoadingStateContainer((UpgradesViewModel) upgradesFragment.viewModel.getValue(), null, null, null, ComposableLambdaKt.rememberComposableLambda(505545724, true, new FrameOptionsLoadingContent(upgradesFragment, 2), composer2, 54), composer2, 24576, 14);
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
