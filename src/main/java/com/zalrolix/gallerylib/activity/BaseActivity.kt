/*
 * Base activity that is its own coroutine scope and routes system back presses through one
 * callback. Coroutines launched on it run on the main dispatcher under a single job, and that job
 * is cancelled in onDestroy, so they do not outlive the activity. onCreate registers the back
 * callback. When back is pressed, onBackPressedV2 disables the callback and dispatches the press
 * again, so the next enabled handler, or the default behaviour, takes over.
 */
package com.zalrolix.gallerylib.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.base.IBackPressable
import com.alnoro.wrenda.commonlibrary.tools.device.ActivityTraceHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * 通过协程实现的Activity基类
 */
open class BaseActivity : FragmentActivity(), CoroutineScope, IBackPressable {

    private var paused = false

    private val job: CompletableJob = Job()
    val traceHelper = ActivityTraceHelper(this, javaClass.simpleName, true)

    final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )
    }

    fun startOnCreateTrace(savedInstanceState: Bundle?) {
        traceHelper.startTrace("onCreate")
    }

    final override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
        traceHelper.traces.clear()
    }
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BaseActivity.onBackPressedV2()
            }
        }
    final override fun onBackPressedV2() {
        // The callback is disabled before the press is dispatched again; while still enabled, the
        // dispatcher would call this same callback and loop. Nothing in this class turns it back
        // on.
        backPressedCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
    }
}
