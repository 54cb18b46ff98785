/*
 * Counts fast ACTION_DOWN touches in two fields kept on StartActivity and calls runSecretLab when
 * enough land inside one window. Returning false leaves every touch unconsumed.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.MotionEvent
import android.view.View

class HomeTouchListener(private val activity: StartActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val lastTime = System.currentTimeMillis()
            // The window starts at a fixed point and does not slide. A tap more than 5000 ms after
            // its start opens a new window at count 0. The next 15 taps inside it reach 15, which
            // calls runSecretLab and restarts the window.
            if (lastTime - activity.lastMcUpdateTime > 5000) {
                activity.lastMcUpdateTime = System.currentTimeMillis()
                activity.lastDrawerUpdateTime = 0
            } else {
                activity.lastDrawerUpdateTime++
                if (activity.lastDrawerUpdateTime >= 15) {
                    activity.runSecretLab(null)
                    activity.lastMcUpdateTime = System.currentTimeMillis()
                    activity.lastDrawerUpdateTime = 0
                }
            }
        }
        return false
    }
}
