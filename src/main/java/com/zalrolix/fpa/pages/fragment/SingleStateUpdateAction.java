/*
 * Holds one MutableState and a kind number; invoking it writes a new value into that state, chosen
 * by kind, and returns Unit. Some kinds derive the value from the current one (increment, toggle,
 * alternate between 1 and 2). Others write a constant Boolean, an empty string, the shared
 * FPACartCountManager.cartCount or null. The state must already hold the type that a kind casts
 * to, otherwise the cast throws.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.MutableState;

import com.zalrolix.fpa.manager.FPACartCountManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SingleStateUpdateAction implements Function0 {
    public final MutableState state;
    public final int kind;

    public SingleStateUpdateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Reads the current value as a Number and stores its int plus one, so 3 becomes 4.
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                this.state.setValue(((Number)this.state.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 1: {
                // XOR with true flips the Boolean, so true becomes false and false becomes true.
                this.state.setValue(true ^ ((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 2: {
                // Alternates between 1 and 2: a current 1 becomes 2, and any other value, such as
                // 2 or 0, becomes 1.
                this.state.setValue(((Number)this.state.getValue()).intValue() == 1 ? 2 : 1);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(true ^ ((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue("");
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(true ^ ((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 6: {
                // Copies the static cart count once, at the moment of invocation. The state does
                // not follow later changes to that field.
                this.state.setValue(FPACartCountManager.INSTANCE.getCount());
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
        // Any kind outside 0 to 14 clears the state to null.
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
