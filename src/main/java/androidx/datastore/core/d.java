/*
 * Disposal handles chosen by kind. Kind 0 detaches the Function1 listener in c from the shared
 * file observer stored under the key in b. Any other kind passes the runnable in c to
 * removeCallbacks on handlerContext.a.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class d implements DisposableHandle {
    public final int a;
    public final Object b;
    public final Object c;

    public d(int kind, Object obj, Object obj2) {
        this.a = kind;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void dispose() {
        switch (this.a) {
            case 0:
                String key = (String) this.b;
                Function1 function1 = (Function1) this.c;
                // All map and listener changes happen under MulticastFileObserver.c. If no
                // observer is stored under the key, dispose does nothing, so disposing twice has
                // no further effect.
                synchronized (MulticastFileObserver.c) {
                    MulticastFileObserver multicastFileObserver = (MulticastFileObserver) MulticastFileObserver.access$getFileObservers$cp()
                            .get(key);
                    if (multicastFileObserver != null) {
                        multicastFileObserver.a.remove(function1);
                        // Stop watching once the last listener is gone.
                        if (multicastFileObserver.a.isEmpty()) {
                            // The observer leaves the map before it stops watching, and both steps
                            // run under the lock. As a result, nothing that synchronizes on that
                            // lock can pick up an observer that is being shut down.
                            MulticastFileObserver.access$getFileObservers$cp().remove(key);
                            multicastFileObserver.stopWatching();
                        }
                    }
                }
                return;
            default:
                HandlerContext handlerContext = (HandlerContext) this.b;
                Runnable runnable = (Runnable) this.c;
                handlerContext.a.removeCallbacks(runnable);
                return;
        }
    }
}
