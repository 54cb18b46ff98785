/*
 * Closes the hosting activity on request. invoke finishes activity only when shouldFinish was set
 * and the fragment does not report itself detached or finishing, so a call that arrives after the
 * fragment has gone away is ignored.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final int variant;
    public final boolean shouldFinish;

    public final PDPFragment fragment;

    public final FragmentActivity activity;

    public FinishActivityAction(boolean shouldFinish, PDPFragment fragment, FragmentActivity fragmentActivity, int variant) {
        this.variant = variant;
        this.shouldFinish = shouldFinish;
        this.fragment = fragment;
        this.activity = fragmentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // shouldFinish is tested first, so isDetachedOrFinishing is not consulted when no
                // finish was requested.
                if (this.shouldFinish && !this.fragment.isDetachedOrFinishing()) {
                    this.activity.finish();
                }
                return Unit.INSTANCE;
            default:
                if (this.shouldFinish && !this.fragment.isDetachedOrFinishing()) {
                    this.activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
