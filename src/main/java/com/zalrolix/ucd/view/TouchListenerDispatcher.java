package com.zalrolix.ucd.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for two targets; classId decides how target is cast.
 */
public final class TouchListenerDispatcher implements View.OnTouchListener {
    // Selects which touch handling applies
    public final int classId;
    public final Object target;

    public TouchListenerDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.classId) {
            case 0:
                ((GestureDetector) this.target).onTouchEvent(motionEvent);
                return true;
            default:
                UCDEditTextView editTextView = (UCDEditTextView) this.target;
                int action = motionEvent.getAction();
                // On down the scroll parent may not intercept; on up or cancel it may again, so the
                // touch stays with the editor until the gesture ends.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        editTextView.binding.selfEditScroll.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                } else {
                    editTextView.binding.selfEditScroll.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
        }
        // The editor case returns false, so the view's own touch handling still runs.
        return false;
    }
}
