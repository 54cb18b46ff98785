/*
 * Lifecycle observer on activity b whose mode a selects the work: mode 0 cancels pending input
 * events on the decor view at ON_STOP, and any other mode passes every event to
 * ComponentActivity.X.
 */
package androidx.activity

import android.view.View
import android.view.Window

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class b_2(val b: ComponentActivity, val a: Int) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.a) {
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val window: Window? = b.window
                    // peekDecorView does not create a decor, so if none exists yet nothing is
                    // cancelled.
                    val decor: View? = window?.peekDecorView()
                    if (decor != null) {
                        decor.cancelPendingInputEvents()
                    }
                }
            }
            else -> ComponentActivity.X(b, source, event)
        }
    }
}
