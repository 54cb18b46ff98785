/*
 * Moves the floating window onto each activity as it resumes and asks the live chat page to
 * reconnect; the other callbacks do nothing.
 */
package com.zalrolix.fp.commonbusiness.floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import com.zalrolix.fp.commonbusiness.livechat.LiveChatWindow

class ActivityLifecycle(private val floatWindow: IFloatWindow) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Attach registers this callback, so each resume re-attaches the window to the front activity;
     * the script is posted to the chat view and skipped when that view is null.
     */
    override fun onActivityResumed(activity: Activity) {
        floatWindow.attach(activity); //这里强制attach一次
        val view = LiveChatWindow.getInstance().view
        view?.post { (view as WebView).evaluateJavascript("reConnect()", null) }
    }
}
