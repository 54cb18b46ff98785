// Stand-in for Firebase Performance Monitoring's Trace (firebase-perf is not served): a named span
// that records when it started and stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public final class Trace {
    private final String name;
    private long startMs = -1;
    private long stopMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs >= 0 && stopMs < 0) stopMs = SystemClock.elapsedRealtime();
    }

    /** Milliseconds between start and stop, or -1 while running. */
    public long getDurationMs() {
        return stopMs < 0 ? -1 : stopMs - startMs;
    }
}
