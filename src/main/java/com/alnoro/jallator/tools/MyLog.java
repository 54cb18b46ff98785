/*
 * Logging helpers under the tag "jallator". The deprecated log(msg) writes at error level through
 * the common library Log.
 */
package com.alnoro.jallator.tools;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyLog {
	public static final String TAG = "jallator";
	private static SimpleDateFormat m_DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public static void error(String msg) {
	}

    @Deprecated
	public static void log(String msg) {
		Log.e(TAG, msg);
	}

	public static void log(String group, String msg) {
	}

	public static void sendExceptionToGA(Exception exception) {
		// Passes a null name to the two-argument overload.
		sendExceptionToGA(exception, null);
	}

	public static void sendExceptionToGA(Exception exception, String exceptionName) {
	}

	public static void sendExceptionToGA(String exceptionName) {
		// A null name returns at once, before any stack is captured.
		if (exceptionName == null) {
			return;
		}
		// In a freshly created Exception, index 0 is this method and index 1 is its caller, so the
		// builder gets the caller's class, method and line. The length check guards the case of a
		// shorter trace.
		StackTraceElement[] traces = new Exception().getStackTrace();
		if (traces.length > 1) {
			StackTraceElement trace = traces[1];
			StringBuilder builder = new StringBuilder();
			builder.append(trace.getClassName());
			builder.append("/");
			builder.append(trace.getMethodName());
			builder.append(":");
			builder.append(trace.getLineNumber());
		}
	}

}
