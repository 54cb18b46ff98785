package com.zalrolix.fp.commonbusiness.floatwindow

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Moves the float window up and down with the finger, hides it on a fling to the right and taps it
 * on a single tap (SwipeHideGestureListener).
 */
class SwipeHideDraggable(context: Context) : BaseDraggable() {
    private val detector = GestureDetector(context, SwipeHideGestureListener(this))

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
