/*
 * Wraps a no-argument callback and returns Unit after running it. Ids 0 to 7 simply invoke the
 * callback. Id 8 skips the call when Utils.isFastDoubleClick returns true, and any other id
 * tolerates a null callback.
 */
package com.zalrolix.ucd.fragment.carousel;

import com.alnoro.wrenda.commonlibrary.tools.android.GestureUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MDClickDebounceCallback implements Function0<Unit> {
    public final int actionId;
    /**
     * Must be non-null for ids 0 to 8, which invoke it without a check; only the default branch
     * checks for null.
     */
    public final Function0 callback;

    public MDClickDebounceCallback(Function0 callback, int actionId) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        switch (this.actionId) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                // When this returns true, Unit is returned without running the callback, so a tap
                // it rejects has no effect.
                if (GestureUtil.isFastDoubleClick()) {
                    return Unit.INSTANCE;
                }
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                if (this.callback != null) {
                    this.callback.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
