package com.alnoro.jallator.workflow.pages.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every touch event, whatever its mode.
 */
public final class ConstantTouchListener implements View.OnTouchListener {

    private final int mode;

    public ConstantTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true marks every event as handled, so the view's own touch handling never sees
        // it.
        return true;
    }
}
