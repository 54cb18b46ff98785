/*
 * Turns gestures on the floating chat icon into actions: a rightward fling hides it and resets the
 * chat, vertical scrolling moves it, and a confirmed tap goes to the builder's click listener.
 */
package com.zalrolix.fp.commonbusiness.floatwindow

import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fp.commonbusiness.livechat.LiveChatWindow
import com.zalrolix.tracklib.ChatIconSwipedEvent
import com.zalrolix.tracklib.ChatIconTappedEvent
import com.zalrolix.tracklib.TrackEventManager

class SwipeHideGestureListener(private val draggable: SwipeHideDraggable) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Needs more than 50 px of rightward travel at more than 200 px/s; for example, rawX 100
        // to 180 at 300 px/s hides the icon, while leftward flings fall through to the default.
        if (e1 != null && (e2.rawX - e1.rawX > 50) && velocityX > 200) {
            Log.i("SwipHideDraggable", "swip right !!!!!!!!!!!!!!!!")
            TrackEventManager.track(ChatIconSwipedEvent())
            val instance = LiveChatWindow.getInstance()
            val view = instance.view
            view.post { (view as WebView).evaluateJavascript("reSetUUID(1)", null) }
            val callback = LiveChatManager.dataRequestCallback
            if (callback != null) {
                instance.reload(callback.buildLiveChatData())
            }
            // Detaching also unregisters the resume callback, so the icon stays gone until attach
            // is called again.
            draggable.floatWindow?.detach()
            return true
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 != null) {
            // Only y follows the finger; the raw screen y minus the touch offset inside the view
            // keeps the grab point fixed, so e1.y 30 and rawY 800 give 770.
            draggable.builder.position = draggable.builder.position.first to (e2.rawY - e1.y).toInt()
            draggable.floatWindow?.postUpdate()
            return true
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        Log.i("SwipHideDraggable", "click !!!!!!!!!!!!!!!!")
        TrackEventManager.track(ChatIconTappedEvent())
        draggable.builder.listener?.onClick(draggable.builder.contentView)
        return super.onSingleTapConfirmed(e)
    }
}
