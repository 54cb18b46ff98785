/*
 * Adapts deeplink dispatch work to Runnable so it can be posted for later execution. Kind 0 is the
 * launch timeout: it closes a LaunchDispatchState whose sources have not all reported back. Any
 * other kind simply invokes its target as a Function0.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LaunchDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LaunchDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Timeout: finish the launch dispatch if some sources never reported back
                LaunchDeeplinkDispatcher.LaunchDispatchState state = (LaunchDeeplinkDispatcher.LaunchDispatchState) this.target;
                // Locking the state means the check and the update of finished and pendingSources
                // happen together, so no other code locking the same state can change them in
                // between.
                synchronized (state) {
                    // The timeout does nothing if the dispatch has already finished or every
                    // source has already reported.
                    if (!state.finished && !state.pendingSources.isEmpty()) {
                        // The names are captured before the set is cleared; for example, two
                        // pending sources A and B are logged as "A|B".
                        String pendingText = android.text.TextUtils.join("|", state.pendingSources);
                        state.pendingSources.clear();
                        // Setting finished makes a second timeout run skip this branch.
                        state.finished = true;
                        Log.i("LaunchDeeplinkDispatcher", "onDispatchFinished by timeout, pendingSources=" + pendingText);
                        state.finishCallback.invoke();
                        // The no-deeplink notification goes to the listener on the main thread,
                        // after the finish callback has run inside the lock.
                        LaunchDeeplinkDispatcher.INSTANCE.runOnMainThread(new FinishDispatch(state, 1));
                    }
                }
                return;
            // Any kind other than 0 requires the target to be a Function0, or the cast throws
            // ClassCastException.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
