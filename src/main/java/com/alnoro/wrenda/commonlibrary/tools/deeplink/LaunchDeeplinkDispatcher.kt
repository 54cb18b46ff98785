package com.alnoro.wrenda.commonlibrary.tools.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.alnoro.wrenda.commonlibrary.tools.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * At launch, waits for the deeplink sources (the attribution SDK's link resolution) and tells the
 * listener once: the deeplink received, or that there is none. A source that never answers is
 * given up after the timeout.
 */
object LaunchDeeplinkDispatcher {
    private const val TAG = "LaunchDeeplinkDispatcher"
    const val DEFAULT_TIMEOUT_MS = 5000L

    enum class DispatchSource { ADJUST }

    /** The launch screen's side. All calls come on the main thread. */
    interface Listener {
        /** A deeplink to open once the screen is ready. */
        fun onDeeplinkPending(deeplinkString: String?)

        /** No source produced a deeplink. */
        fun onNoDeeplink()

        fun onDeeplinkReceived(deeplinkString: String?, deeplinkFrom: DEEPLINK_FROM?)
    }

    abstract class DispatchState(@JvmField val listener: Listener)

    /** A deeplink known right away (from the launch intent), passed on without waiting. */
    class DirectDispatchState(listener: Listener) : DispatchState(listener)

    class LaunchDispatchState(listener: Listener, @JvmField val finishCallback: () -> Unit) : DispatchState(listener) {
        @JvmField
        var finished = false

        @JvmField
        val pendingSources: MutableSet<DispatchSource> = LinkedHashSet()

        @JvmField
        var delivered = false

        /** The source answered; when none is left the dispatch ends (telling "no deeplink" if none came). */
        fun markSourceDone(source: DispatchSource) {
            synchronized(this) {
                if (finished || !pendingSources.remove(source) || pendingSources.isNotEmpty()) return
                finished = true
                Log.i(TAG, "onDispatchFinished: all sources done, delivered=$delivered")
                finishCallback.invoke()
                if (!delivered) runOnMainThread(FinishDispatch(this, 0))
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: Function0<*>) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
    }

    /** A deeplink the launch intent already carries: given to the listener now. */
    @JvmStatic
    fun dispatchDirect(listener: Listener, deeplink: String, from: DEEPLINK_FROM) {
        runOnMainThread(DeeplinkFromDispatch(DirectDispatchState(listener), deeplink, from, 0))
    }

    /**
     * Starts waiting for the attribution link of the launch intent (and a deferred one); the
     * listener hears the outcome once, at the latest after timeoutMs.
     */
    @JvmStatic
    @JvmOverloads
    fun dispatchLaunch(activity: Activity, intent: Intent, listener: Listener, timeoutMs: Long = DEFAULT_TIMEOUT_MS) {
        val state = LaunchDispatchState(listener) { AdjustLinkHelper.clearDeferredCallBack() }
        state.pendingSources.add(DispatchSource.ADJUST)
        val done = AtomicBoolean(false)
        val callback = object : DeeplinkCallback {
            override fun onDeeplinkResolved(deeplinkParams: DeeplinkParams) {
                synchronized(state) {
                    if (state.finished) {
                        // Too late for the launch: the screen opens it when ready.
                        runOnMainThread(DispatchStep(state, deeplinkParams.deepLink))
                        return
                    }
                    state.delivered = true
                }
                runOnMainThread(DeeplinkFromDispatch(state, deeplinkParams.deepLink, DEEPLINK_FROM.OTHERS, 1))
                DispatchStep(0, done, state).invoke()
            }

            override fun onFinish() {
                DispatchStep(0, done, state).invoke()
            }
        }
        AdjustLinkHelper.initDeferredCallBack(activity, callback)
        if (!AdjustLinkHelper.resolveIncomingIntent(activity, intent, callback)) {
            // Not an attribution link: only a deferred link can still come, until the timeout.
            Log.i(TAG, "dispatchLaunch: waiting for a deferred deeplink")
        }
        mainHandler.postDelayed(LaunchDispatchRunnable(state, 0), timeoutMs)
    }
}
