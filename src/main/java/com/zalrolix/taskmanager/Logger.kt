package com.zalrolix.taskmanager

import android.util.Log

/**
 * The task manager's log: messages go to logcat under the tag given (see [tagWithPrefix]); messages
 * below [minimumLevel] are dropped.
 */
open class Logger(private val minimumLevel: Int) {

    open fun debug(tag: String, message: String, throwable: Throwable? = null) {
        if (minimumLevel <= Log.DEBUG) {
            if (throwable == null) Log.d(tag, message) else Log.d(tag, message, throwable)
        }
    }

    open fun warning(tag: String, message: String, throwable: Throwable? = null) {
        if (minimumLevel <= Log.WARN) {
            if (throwable == null) Log.w(tag, message) else Log.w(tag, message, throwable)
        }
    }

    open fun error(tag: String, message: String, throwable: Throwable? = null) {
        if (minimumLevel <= Log.ERROR) {
            if (throwable == null) Log.e(tag, message) else Log.e(tag, message, throwable)
        }
    }

    companion object {
        private const val TAG_PREFIX = "TM-"

        // Logcat tags longer than 23 characters are cut to that length.
        private const val MAX_TAG_LENGTH = 23

        @Volatile
        private var logger: Logger? = null

        /** The logger in use: one that logs INFO and above. */
        @JvmStatic
        fun get(): Logger = logger ?: synchronized(this) {
            logger ?: Logger(Log.INFO).also { logger = it }
        }

        /** The logcat tag of a task manager class: its name after the common prefix. */
        @JvmStatic
        fun tagWithPrefix(tag: String): String {
            val withPrefix = TAG_PREFIX + tag
            return if (withPrefix.length > MAX_TAG_LENGTH) withPrefix.substring(0, MAX_TAG_LENGTH) else withPrefix
        }
    }
}
