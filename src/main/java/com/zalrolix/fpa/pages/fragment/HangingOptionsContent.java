/*
 * Builds a two-level composable tree. Variant 0 wraps everything in PhotoArtApp and gives it, as
 * content, a remembered lambda holding a second HangingOptionsContent with variant 1 and the same
 * three references. That inner instance runs the default branch. There it remembers a
 * ViewModelCallback for the view model and registers it with OnResumeEffect on fragment. It then
 * shows a LoadingStateContainer whose content is a FragmentContentDispatcher built from viewModel
 * and hostFragment. Each level can skip its body when the composer allows it.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.common.view.OnResumeEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel;

public final class HangingOptionsContent implements Function2 {
    // Selects which composable body this instance renders.
    public final int variant;
    /**
     * Passed to OnResumeEffect in the inner body. hostFragment, of the same type, goes only to
     * FragmentContentDispatcher.
     */
    public final HangingOptionsFragment fragment;
    public final HangingOptionsViewModel viewModel;
    public final HangingOptionsFragment hostFragment;

    public HangingOptionsContent(HangingOptionsFragment hangingOptionsFragment, HangingOptionsViewModel hangingOptionsViewModel, HangingOptionsFragment hostFragment, int variant) {
        this.variant = variant;
        this.fragment = hangingOptionsFragment;
        this.viewModel = hangingOptionsViewModel;
        this.hostFragment = hostFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 produces the outer PhotoArtApp wrapper. Any other value, including the 1 that the
        // outer branch passes down, runs the inner body.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // The body is bypassed only when changed & 3 equals 2 and getSkipping is true.
                    // For example, changed 2 with skipping allowed goes straight to
                    // skipToGroupEnd.
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(688971080, changed, -1, "com.zalrolix.fpa.pages.fragment.HangingOptionsFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous> (HangingOptionsFragment.kt:128)");
                        }
                        // A new inner HangingOptionsContent is constructed on each run of this
                        // branch. rememberComposableLambda keeps the lambda in the composition, so
                        // PhotoArtApp is handed it across recompositions.
                        PhotoArtAppKt.PhotoArtApp(null, false,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(-752854613, true,
                                new HangingOptionsContent(fragment, this.viewModel, hostFragment, 1), composer, 54), composer, 384, 3);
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
                            ComposerKt.traceEventStart(-752854613, changed, -1, "com.zalrolix.fpa.pages.fragment.HangingOptionsFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HangingOptionsFragment.kt:129)");
                        }
                        HangingOptionsViewModel viewModel = this.viewModel;
                        // changedInstance compares by reference, so any different view model
                        // object causes a rebuild, even one that would compare equal.
                        boolean instanceChanged = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        // The callback is rebuilt when instanceChanged is true or the stored slot
                        // holds Composer.Companion.getEmpty(), so a new view model never keeps an old
                        // callback.
                        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = new ViewModelCallback(viewModel, 3);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onResume = (Function0) remembered;
                        // OnResumeEffect receives fragment, not hostFragment, together with the
                        // remembered callback. The flags argument is 0.
                        OnResumeEffectKt.OnResumeEffect(fragment, onResume, composer, 0);
                        // Defaults mask 14 is binary 1110, covering the three null arguments after
                        // viewModel. hostFragment reaches the content only through
                        // FragmentContentDispatcher.
                        LoadingStateContainerKt.LoadingStateContainer(viewModel, null, null, null,
                                (Function3) ComposableLambdaKt.rememberComposableLambda(-1642295184, true, new FragmentContentDispatcher(2, viewModel, hostFragment),
                                composer, 54), composer, 24576, 14);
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
