/*
 * Wraps a call telling a launch state's listener that no deeplink is available, so it can be run
 * later as a Function0.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishDispatch implements Function0 {
    public final int kind;
    public final LaunchDeeplinkDispatcher.LaunchDispatchState state;

    public FinishDispatch(LaunchDeeplinkDispatcher.LaunchDispatchState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so the result does not depend on kind.
        switch (this.kind) {
            case 0:
                this.state.listener.onNoDeeplink();
                return Unit.INSTANCE;
            default:
                this.state.listener.onNoDeeplink();
                return Unit.INSTANCE;
        }
    }
}
