package com.alnoro.jallator.workflow.pages.upsell;

import android.view.MotionEvent;
import android.view.View;

import com.alnoro.jallator.tools.CustomToast;

/**
 * Touch listener of FPFullScreenImageActivity's root view: a touch on the screen closes any
 * CustomToast still open (as onPause does). The touch is not consumed.
 */
public final class RootTouchListener implements View.OnTouchListener {
    public final FPFullScreenImageActivity activity;

    public RootTouchListener(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            CustomToast.close();
        }
        return false;
    }
}
