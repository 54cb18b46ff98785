/*
 * Walks a view tree depth-first and attaches tracking listeners to each view. It asks the setter's
 * listener strategy which listener types apply and skips any type the view already has. Children
 * of Spinner and RecyclerView are never visited.
 */
package com.jalvafen.api.internal.analytics.managers

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import com.jalvafen.api.internal.analytics.setters.ViewListenerSetterImpl
import com.jalvafen.api.internal.utils.SdkLog

internal class UITracker(
    private val viewListenerSetter: ViewListenerSetterImpl
) {
    fun attachListeners(view: View?) {
        view?.let { v ->
            try {
                // An exception here stops the remaining types for this view only; it is logged,
                // and the children are still visited afterwards.
                for (type in viewListenerSetter.listenerStrategy.listenersFor(v)) {
                    if (ViewListenerSetterImpl.hasListener(v, type)) {
                        SdkLog.logDebug(
                            "ViewListenerSetterImpl",
                            "View ${v.id} already has a $type listener. Skipping."
                        )
                        continue
                    }
                    viewListenerSetter.attachListener(v, type)
                }
            } catch (e: Exception) {
                SdkLog.recordException(e, "ViewListenerSetterImpl")
            }
            // Children of Spinners and RecyclerViews are not tracked individually
            if (v is ViewGroup && v !is Spinner && v !is RecyclerView) {
                for (i in 0 until v.childCount) {
                    this.attachListeners(v.getChildAt(i))
                }
            }
        }
    }
}
