/*
 * Wraps a single listener notification that a deeplink arrived from a given source, so it can be
 * run later as a Function0. The kind field decides how the stored state is read: 0 treats it as a
 * DirectDispatchState, and any other value treats it as a LaunchDispatchState.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeeplinkFromDispatch implements Function0 {
    public final int kind;
    public final LaunchDeeplinkDispatcher.DispatchState state;
    public final String deeplink;
    public final DEEPLINK_FROM from;

    public DeeplinkFromDispatch(LaunchDeeplinkDispatcher.DispatchState state, String deeplink, DEEPLINK_FROM from, int kind) {
        this.kind = kind;
        this.state = state;
        this.deeplink = deeplink;
        this.from = from;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires the state to be a DirectDispatchState, or this cast throws
                // ClassCastException.
                LaunchDeeplinkDispatcher.DirectDispatchState directDispatchState = (LaunchDeeplinkDispatcher.DirectDispatchState) this.state;
                directDispatchState.listener.onDeeplinkReceived(this.deeplink, this.from);
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 lands here, including negative values, so the state must
                // be a LaunchDispatchState.
                LaunchDeeplinkDispatcher.LaunchDispatchState launchDispatchState = (LaunchDeeplinkDispatcher.LaunchDispatchState) this.state;
                launchDispatchState.listener.onDeeplinkReceived(this.deeplink, this.from);
                return Unit.INSTANCE;
        }
    }
}
