/*
 * Runs a callback when a view's laid-out size changes and ignores layout passes that only move the
 * view.
 */
package com.zalrolix.ucd.utils;

import android.view.View;

import com.zalrolix.swbusiness.kt.CallbackInvoker;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CallbackInvoker callback;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width and height are compared, not position: a view moved from left 0 to left 10 that
        // stays 100 pixels wide and tall returns here without calling back.
        if ((right - left) == (oldRight - oldLeft) && (bottom - top) == (oldBottom - oldTop)) {
            return;
        }
        this.callback.invoke();
    }

    public LayoutChangeListener(CallbackInvoker callback) {
        this.callback = callback;
    }
}
