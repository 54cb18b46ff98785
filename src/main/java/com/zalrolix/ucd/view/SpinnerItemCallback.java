/*
 * Binds a spinner item's data to a one-argument function so the pair can be passed as a
 * no-argument callback. invoke calls the function with the stored data and returns Unit. Both
 * kinds run the same code, so the kind does not change the result.
 */
package com.zalrolix.ucd.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SpinnerItemCallback implements Function0 {
    public final Function1 function;
    public final SpinnerItemData data;
    public final int kind;

    public SpinnerItemCallback(Function1 function, SpinnerItemData data, int kind) {
        this.kind = kind;
        this.function = function;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.function.invoke(this.data);
                return Unit.INSTANCE;
            default:
                this.function.invoke(this.data);
                return Unit.INSTANCE;
        }
    }
}
