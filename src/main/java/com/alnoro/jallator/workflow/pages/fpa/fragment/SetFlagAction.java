/*
 * No-argument callback that writes a fixed Boolean into a shared MutableState, so one instance can
 * raise a flag and another can clear the same state.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    // 0 sets the state to true, any other value sets it to false
    public final int variant;
    public final MutableState state;

    public SetFlagAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Case 1 and the default write the same value, so only variant 0 behaves differently.
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
