/*
 * Runnable that forwards the stored AppStartTrace to one of four static AppStartTrace methods,
 * picked by kind. Kinds 0, 1 and 2 select e, c and d, and every other value selects b, so an
 * unknown kind still runs a method instead of doing nothing.
 */
package com.google.firebase.perf.metrics;

public final class AppStartTaskRunner implements Runnable {
    public final int kind;
    public final AppStartTrace trace;

    public AppStartTaskRunner(AppStartTrace appStartTrace, int i) {
        this.kind = i;
        this.trace = appStartTrace;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AppStartTrace appStartTrace = this.trace;
        switch (i) {
            case 0:
                AppStartTrace.e(appStartTrace);
                return;
            case 1:
                AppStartTrace.c(appStartTrace);
                return;
            case 2:
                AppStartTrace.d(appStartTrace);
                return;
            default:
                AppStartTrace.b(appStartTrace);
                return;
        }
    }
}
