/*
 * Click listener that ignores the clicked view and runs the captured no-argument action on each
 * tap.
 */
package com.zalrolix.fpa.pages.fragment;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeOnClickListener implements View.OnClickListener {
    public final int mode;
    public final Function0 action;

    public InvokeOnClickListener(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Function0 action = this.action;
        // Both branches call action the same way, so mode has no effect on what a click does.
        switch (mode) {
            case 0:
                {
                    action.invoke();
                    return;
                }
            default:
                {
                    action.invoke();
                    return;
                }
        }
    }
}
