package com.zalrolix.gallerylib.exp

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the fragment manager holds an added fragment with this tag; returns at once when
 * it already does.
 */
suspend fun awaitFragmentAdded(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.findFragmentByTag(tag)?.isAdded == true) return
    suspendCancellableCoroutine { continuation ->
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f.tag == tag) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }

            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                onFragmentCreated(fm, f, null)
            }
        }
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        continuation.invokeOnCancellation { fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks) }
    }
}

/**
 * Converts dp to whole pixels with the gallery's display metrics.
 */
fun dp2px(value: Float): Int = (getDp(value) + 0.5f).toInt()


/**
 * Shows or hides the page's loading indicator (R.id.g_loading), when its view has one.
 */
fun Fragment.showLoading(show: Boolean) {
    view?.findViewById<android.view.View>(com.zalrolix.photoart.R.id.g_loading)?.visibility =
        if (show) android.view.View.VISIBLE else android.view.View.GONE
}

/**
 * Shows or hides the page's empty state (R.id.g_empty), when its view has one.
 */
fun Fragment.showEmpty(show: Boolean) {
    view?.findViewById<android.view.View>(com.zalrolix.photoart.R.id.g_empty)?.visibility =
        if (show) android.view.View.VISIBLE else android.view.View.GONE
}
