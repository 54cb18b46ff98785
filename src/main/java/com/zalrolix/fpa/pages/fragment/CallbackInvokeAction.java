/*
 * Invokes the captured one-argument callback with an argument fixed by kind, then returns Unit.
 * The argument is null for kinds 0 to 3, the Integer 1 for kind 4, and 0 for any other kind.
 */
package com.zalrolix.fpa.pages.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvokeAction implements Function0 {
    public final Function1 callback;
    public final int kind;

    public CallbackInvokeAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kinds 0, 1, 4 and the default call the callback without a null check, so a null
                // callback throws NullPointerException on those paths.
                this.callback.invoke((Object)null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke((Object)null);
                return Unit.INSTANCE;
            }
            case 2: {
                // Kinds 2 and 3 tolerate a null callback and simply return Unit.
                if (this.callback != null) {
                    this.callback.invoke((Object)null);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if (this.callback != null) {
                    this.callback.invoke((Object)null);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke((Object)1);
                return Unit.INSTANCE;
            }
        }
        this.callback.invoke((Object)0);
        return Unit.INSTANCE;
    }
}
