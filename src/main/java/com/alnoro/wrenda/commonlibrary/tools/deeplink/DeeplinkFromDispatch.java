package com.alnoro.wrenda.commonlibrary.tools.deeplink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the deeplink and its DEEPLINK_FROM source to the state's listener. Kind 0 requires a
 * DirectDispatchState and any other kind a LaunchDispatchState, so a mismatched pair throws
 * ClassCastException on invoke.
 */
public final class DeeplinkFromDispatch implements Function0 {
    public final int kind;
    public final LaunchDeeplinkDispatcher.DispatchState state;
    public final String deeplink;
    public final DEEPLINK_FROM from;

    public DeeplinkFromDispatch(LaunchDeeplinkDispatcher.DispatchState dispatchState, String deeplink, DEEPLINK_FROM deeplink_from, int i) {
        this.kind = i;
        this.state = dispatchState;
        this.deeplink = deeplink;
        this.from = deeplink_from;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LaunchDeeplinkDispatcher.DirectDispatchState directDispatchState = (LaunchDeeplinkDispatcher.DirectDispatchState) this.state;
                DEEPLINK_FROM deeplink_from = this.from;
                directDispatchState.listener.onDeeplinkReceived(this.deeplink, deeplink_from);
                return Unit.INSTANCE;
            default:
                LaunchDeeplinkDispatcher.LaunchDispatchState launchDispatchState = (LaunchDeeplinkDispatcher.LaunchDispatchState) this.state;
                DEEPLINK_FROM deeplink_from2 = this.from;
                launchDispatchState.listener.onDeeplinkReceived(this.deeplink, deeplink_from2);
                return Unit.INSTANCE;
        }
    }
}
