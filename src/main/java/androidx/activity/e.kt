/*
 * At ON_CREATE, gets an OnBackInvokedDispatcher from ComponentActivity.Api33Impl.a, stores it in
 * the back-pressed dispatcher's e, then calls e with g; other events do nothing.
 */
package androidx.activity

import android.window.OnBackInvokedDispatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class e(
    val b: ComponentActivity,
    val a: OnBackPressedDispatcher
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            val invoker: OnBackInvokedDispatcher = ComponentActivity.Api33Impl.a(b)
            a.e = invoker
            a.e(a.g)
        }
    }
}
