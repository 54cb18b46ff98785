package com.alnoro.wrenda.commonlibrary.tools.lang;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class DebugUtil {
    private DebugUtil() {
    }

    /** Logs the message with the stack trace of the caller. */
    public static void printStacktrace(String msg) {
        Log.d("DebugUtil", msg + "\n" + getStacktraceStr(new Throwable(msg)));
    }

    public static String getStacktraceStr(Throwable e) {
        if (e == null) return "";
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
