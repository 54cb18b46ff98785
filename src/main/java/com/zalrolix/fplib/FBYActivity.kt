package com.zalrolix.fplib

import android.os.Bundle
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.device.ActivityTraceHelper

/**
 * Base of the photo library's own screens (sign-in helpers, forgot password, share...): the common
 * BaseActivity with the onCreate and onResume trace sections that these screens open and close
 * themselves.
 */
abstract class FBYActivity : BaseActivity() {

    private val lifecycleTrace = ActivityTraceHelper(this, javaClass.simpleName, true)

    public override fun release() {
    }

    /** Told when the system navigation bar shows (true) or hides; screens with bottom sheets re-lay them out. */
    open fun onNavBarStateChanged(shown: Boolean) {
    }

    protected fun startOnCreateTrace(savedInstanceState: Bundle?) {
        lifecycleTrace.startTrace("onCreate")
    }

    protected fun stopOnCreateTrace() {
        lifecycleTrace.endTrace("onCreate")
    }

    protected fun startOnResumeTrace() {
        lifecycleTrace.startTrace("onResume")
    }

    protected fun stopOnResumeTrace() {
        lifecycleTrace.endTrace("onResume")
    }
}
