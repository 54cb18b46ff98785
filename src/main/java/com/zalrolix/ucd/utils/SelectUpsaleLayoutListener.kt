/*
 * One-shot hook: on the recycler view's first global layout pass it unregisters itself before
 * invoking the callback, so the callback runs only once.
 */
package com.zalrolix.ucd.utils

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.swbusiness.kt.CallbackInvoker

class SelectUpsaleLayoutListener(
    private val recyclerView: RecyclerView,
    private val callback: CallbackInvoker
): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        callback.invoke()
    }

}
