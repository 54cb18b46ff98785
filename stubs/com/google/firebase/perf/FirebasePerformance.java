// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served):
// traces measure their own duration and report nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
