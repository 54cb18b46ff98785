/*
 * Nested composable content for the frame options screen, with mode choosing which layer an
 * instance draws. Mode 0 wraps everything in PhotoArtApp and supplies a remembered mode 1 instance
 * of this same class as its content. Mode 1 places a LoadingStateContainer driven by the
 * fragment's view model, whose loaded content is a FrameOptionsLoadedContent in mode 1. Each layer
 * skips its body when Compose reports that nothing changed.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FrameOptionsContent implements Function2 {
    // 0 wraps the page in the app theme, anything else renders the loading state container
    public final int mode;
    public final FrameOptionsFragment fragment;

    public FrameOptionsContent(FrameOptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    // The body is skipped only when the low two bits of changed equal 2 and the
                    // composer is skipping; for example changed 2 while skipping jumps to the
                    // group end, while changed 0 always runs the body.
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        // Trace events are recorded only while a trace is active, and each start
                        // is paired with the traceEventEnd below.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(385504680, changed, -1,
                                    "com.zalrolix.fpa.pages.fragment.FrameOptionsFragment.getFragmentContent.<anonymous>.<anonymous> (FrameOptionsFragment.kt:61)");
                        }
                        // The inner lambda is remembered under key -2115314357, the same key the
                        // mode 1 branch reports when it starts tracing, so recompositions reuse
                        // the remembered content rather than building a new one.
                        PhotoArtAppKt.PhotoArtApp(null, false,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(-2115314357, true,
                                new FrameOptionsContent(this.fragment, 1), composer, 54), composer, 384, 3);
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
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if (((changed & 3) != 2 || !composer.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2115314357, changed, -1,
                                    "com.zalrolix.fpa.pages.fragment.FrameOptionsFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous> (FrameOptionsFragment.kt:62)");
                        }
                        FrameOptionsFragment fragment = this.fragment;
                        LoadingStateContainerKt.LoadingStateContainer(
                                fragment.getViewModel(), null, null, null,
                                (Function3) ComposableLambdaKt.rememberComposableLambda(-463732127, true,
                                new FrameOptionsLoadedContent(fragment, 1), composer, 54), composer, 24584, 14);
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
