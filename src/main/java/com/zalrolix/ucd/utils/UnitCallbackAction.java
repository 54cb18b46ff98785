/*
 * Adapts a delete-confirm callback to a Kotlin Function0: invoke runs the callback and returns
 * Unit, the value Kotlin callers of a no-result function expect.
 */
package com.zalrolix.ucd.utils;

import com.zalrolix.ucd.view.UCDDeleteConfirmCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackAction implements Function0 {
    public final UCDDeleteConfirmCallback callback;

    public UnitCallbackAction(UCDDeleteConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
