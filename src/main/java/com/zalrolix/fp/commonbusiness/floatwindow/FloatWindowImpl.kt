/*
 * Shows the builder's content view as an attached-dialog window over the current activity, with
 * the live chat view placed inside it. attach records the activity, registers lifecycle and layout
 * listeners and posts a message; MyHandler retries every 100 ms until the activity has a window
 * token, then adds the view through WindowManager. Gesture code calls postUpdate to move the
 * window and detach to remove it. onGlobalLayout hides the view while the soft keyboard covers
 * more than a third of the screen.
 */
package com.zalrolix.fp.commonbusiness.floatwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fp.commonbusiness.livechat.LiveChatWindow
import com.zalrolix.photoart.R
import java.lang.ref.WeakReference

class FloatWindowImpl(@field:SuppressLint("StaticFieldLeak") private val builder: FloatBuilder) : IFloatWindow, ViewTreeObserver.OnGlobalLayoutListener {
    @SuppressLint("StaticFieldLeak")
    var activity: Activity? = null
    private var windowManager: WindowManager? = null
    private var shown = false
    private val layoutParams by lazy { WindowManager.LayoutParams() }
    private val lifecycleCallbacks by lazy { ActivityLifecycle(this) }
    /**
     * The weakly held owner lets delayed messages stay pending without keeping this window and its
     * activity alive.
     */
    private val handler = MyHandler(WeakReference(this))

    private class MyHandler internal constructor(private val owner: WeakReference<FloatWindowImpl>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val floatWindow = owner.get()
            if (floatWindow != null) {
                // An attached dialog window needs the activity's window token, which is null until
                // the decor view is attached, so the message re-posts itself every 100 ms until
                // the token appears.
                val token = floatWindow.activity?.window?.decorView?.windowToken
                if (token == null) {
                    floatWindow.handler.sendMessageDelayed(floatWindow.handler.obtainMessage(), 100) //延时等待token
                    return
                }
                floatWindow.windowManager = floatWindow.activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                floatWindow.layoutParams.token = token
                try {
                    floatWindow.shown = true
                    val builder = floatWindow.builder
                    // A content view with a parent is already in the window manager, so repeated
                    // messages do not add it twice.
                    if (builder.contentView?.parent == null) {
                        val parent = builder.contentView?.findViewById<FrameLayout>(R.id.webview_content)
                        val view = LiveChatWindow.getInstance().view
                        // The chat view can have only one parent, so its old parent is emptied
                        // before the view joins webview_content.
                        if (view.parent != null) {
                            (view.parent as ViewGroup).removeAllViews()
                        }
                        parent?.addView(view)
                        floatWindow.applyLayoutParams()
                        floatWindow.windowManager?.addView(builder.contentView, floatWindow.layoutParams)
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
            }
        }
    }

    init {
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.format = PixelFormat.TRANSLUCENT
    }

    /**
     * With no content view, the throw is caught and logged, so nothing is attached. detach runs
     * first, dropping the previous activity's callbacks and layout listener before new ones are
     * added, so only one registration exists at a time.
     */
    override fun attach(activity: Activity) {
        try {
            if (builder.contentView == null) {
                throw NullPointerException("contentView is must not be null")
            }
            detach()
            this.activity = activity
            FloatWindow.getInstance().builder.activity = activity
            handler.sendMessageDelayed(handler.obtainMessage(), 100)
            activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            activity.window.decorView.rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    /**
     * The activity field stays set after this, and the view is removed only while it still has a
     * parent.
     */
    fun detach() {
        try {
            activity?.let {
                it.application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                shown = false
                if (builder.contentView?.parent != null) {
                    windowManager?.removeView(builder.contentView)
                }
                activity?.let { current ->
                    current.window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    /**
     * The update is posted to the main looper, so gesture callbacks can call this from any thread;
     * the new position is read when the post runs.
     */
    fun postUpdate() {
        try {
            Handler(Looper.getMainLooper()).post {
                // only an attached view can be relaid out by the window manager
                if (builder.contentView?.parent != null) {
                    applyLayoutParams()
                    windowManager?.updateViewLayout(builder.contentView, layoutParams)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    private fun applyLayoutParams() {
        layoutParams.gravity = Gravity.TOP or Gravity.START
        layoutParams.dimAmount = 0.0f
        // Example: position (0, 500) with a 60 px status bar gives x 0 and y 440, because the
        // status bar height is subtracted from y.
        layoutParams.x = builder.position.first
        layoutParams.y = builder.position.second - DeviceUtil.getStatusHeight(AppInfo.getApplication())
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 这一行是确保windowmanger 添加的view 不影响下层的事件
        // The draggable gets this window so its gestures can move or detach it.
        val draggable = builder.draggable
        if (draggable != null) {
            draggable.floatWindow = this
            builder.contentView?.setOnTouchListener(draggable)
        }
        val unReadView = builder.contentView?.findViewById<ImageView>(R.id.view_unRead)
        unReadView?.visibility = if (builder.visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onGlobalLayout() {
        activity?.let {
            val rect = Rect()
            val rootView = it.window.decorView.rootView
            rootView.getWindowVisibleDisplayFrame(rect)
            val rootViewHeight = rootView.rootView.height
            // Example: a root height of 2400 and a visible bottom of 1400 give 1000, above the 800
            // threshold, so the view is hidden; a bottom of 2300 gives 100 and shows it.
            val keyboardHeight = rootViewHeight - rect.bottom
            val heightThreshold = rootViewHeight / 3
            if (keyboardHeight > heightThreshold) {
                builder.contentView?.visibility = View.GONE
            } else {
                builder.contentView?.visibility = View.VISIBLE
            }
        }
    }
}
