/*
 * Shares one touch listener between two forgot-password screens and a full-screen pager, with
 * `mode` choosing the behaviour and `target` and `host` cast to the types that mode expects. In
 * the first two modes, a release over the right-hand drawable of a text field clears the text. In
 * the last mode, a touch-down pauses the pager's pending work. The listener never consumes the
 * event.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.InputType
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.LoopViewPager
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenPoActivity

class DrawableTouchListener(
    val target: KeyEvent.Callback,
    val host: KeyEvent.Callback,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                val editText = target as EditText
                val activity = host as ForgetPasswordActivity
                val inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_FILTER
                // The input type is reset on every touch event, not only on the release that
                // clears the field.
                editText.inputType = inputType
                if (editText.compoundDrawables[2] != null) {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        // The clear zone starts at width − `paddingRight` − the width of `mX`. For
                        // example, with width 600, padding 20 and a 48-pixel icon it starts at
                        // 532, so a release at x=540 clears the field. A null event never matches
                        // `ACTION_UP`, so nothing is cleared.
                        if (event.x > editText.width - editText.paddingRight - activity.clearIcon.intrinsicWidth) {
                            editText.setText("")
                            // Removing the drawables means later touches skip this check until
                            // something sets them again.
                            editText.setCompoundDrawables(null, null, null, null)
                        }
                    }
                }
            }
            1 -> {
                val editText = target as EditText
                val activity = host as com.zalrolix.account.ForgetPasswordActivity
                val inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_FILTER
                editText.inputType = inputType
                if (editText.compoundDrawables[2] != null) {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        if (event.x > editText.width - editText.paddingRight - activity.clearIcon.intrinsicWidth) {
                            editText.setText("")
                            editText.setCompoundDrawables(null, null, null, null)
                        }
                    }
                }
            }
            else -> {
                val activity = target as MDFullScreenPoActivity
                val viewPage = host as LoopViewPager
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        try {
                            // `pagerField` may be null, in which case nothing is set. Any
                            // exception is logged and the rest of the branch still runs.
                            activity.pagerField?.set(viewPage,
                                activity.pagerFieldValue
                            )
                        } catch (e: Exception) {
                            LoggerUtil.logException("MDFullScreenPoActivity", e)
                        }
                        // Clears every queued callback and message on the activity's handler, then
                        // sets `scrollState` to 2.
                        activity.handler.removeCallbacksAndMessages(null)
                        activity.scrollState = 2
                    }
                }

            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false
    }
}
