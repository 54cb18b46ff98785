/*
 * Writes a fixed Boolean into a Compose MutableState when invoked, so the write can be handed out
 * as a no-argument callback; kind 1 writes false and every other kind writes true.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MutableStateSetter implements Function0 {
    public final MutableState state;
    public final int kind;

    public MutableStateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 behave the same; each write goes through MutableState, so Compose
        // recomposes whatever reads this state.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
