package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The frame options page once its offer is loaded: the content FrameOptionsContent hands to
 * LoadingStateContainer, which calls it with the loaded offer. The page reads the offer from the
 * fragment's view model; continue goes back to the fragment.
 */
public final class FrameOptionsLoadedContent implements Function3 {
    public final int kind;
    public final FrameOptionsFragment fragment;

    public FrameOptionsLoadedContent(FrameOptionsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object data, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        FrameOptionsFragment fragment = this.fragment;
        Function0<Unit> onContinue = () -> {
            fragment.onContinueClicked();
            return Unit.INSTANCE;
        };
        FrameOptionsFragmentKt.FrameOptionsPage(fragment.getViewModel(), onContinue, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
