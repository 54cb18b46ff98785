package com.alnoro.wrenda.commonlibrary.tools.security;

import android.os.Debug;

/** Tells whether a debugger is attached to the process. */
public final class AntiDebugger {
    private AntiDebugger() {
    }

    public static boolean checkDebugger() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
