/*
 * Packs one of three dispatch steps into a Function0, selected by kind, with two untyped slots
 * whose meaning depends on that kind. Kind 0 marks the ADJUST source done on a launch state. Kind
 * 1 reports a pending deeplink to a direct state's listener. Any other kind reports a pending
 * deeplink to a launch state's listener. The slots are cast on each call, so a wrong pairing of
 * kind and arguments fails only when invoke runs.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchStep implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchStep(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                LaunchDeeplinkDispatcher.LaunchDispatchState state = (LaunchDeeplinkDispatcher.LaunchDispatchState) this.second;
                // The flag is flipped only on its first false-to-true change, so ADJUST is marked
                // done at most once per flag however often this step is invoked.
                if (atomicBoolean.compareAndSet(false, true)) {
                    state.markSourceDone(LaunchDeeplinkDispatcher.DispatchSource.ADJUST);
                }
                return Unit.INSTANCE;
            case 1:
                LaunchDeeplinkDispatcher.DirectDispatchState directState = (LaunchDeeplinkDispatcher.DirectDispatchState) this.first;
                String deeplink = (String) this.second;
                directState.listener.onDeeplinkPending(deeplink);
                return Unit.INSTANCE;
            default:
                // In this branch the slots are swapped compared with kind 1: the string is in
                // first and the state is in second.
                LaunchDeeplinkDispatcher.LaunchDispatchState launchState = (LaunchDeeplinkDispatcher.LaunchDispatchState) this.second;
                String launchDeeplink = (String) this.first;
                launchState.listener.onDeeplinkPending(launchDeeplink);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always builds kind 2, storing the deeplink in first and the state in second
     * to match the default branch of invoke.
     */
    public DispatchStep(LaunchDeeplinkDispatcher.LaunchDispatchState state, String deeplink) {
        this.kind = 2;
        this.second = state;
        this.first = deeplink;
    }
}
