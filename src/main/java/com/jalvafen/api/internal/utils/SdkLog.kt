package com.jalvafen.api.internal.utils

import android.util.Log
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.interfaces.DebugHandler

/**
 * The SDK's log. Debug lines are written only when debugging is enabled in JalvafenSdkConfig;
 * errors and exceptions are always written.
 */
object SdkLog {
    private const val TAG = "JalvafenSDK"

    @JvmStatic
    fun log(message: String) {
        if (JalvafenSdkConfig.loggingEnabled) Log.i(TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        if (JalvafenSdkConfig.loggingEnabled) Log.i(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String, debugHandler: DebugHandler?) {
        if (JalvafenSdkConfig.loggingEnabled) Log.i(tag, message)
        debugHandler?.log(message, false)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (JalvafenSdkConfig.debugEnabled) Log.d(tag, message)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (JalvafenSdkConfig.debugEnabled) Log.d(tag, message)
    }

    @JvmStatic
    fun logJalvafenDebug(message: String) {
        if (JalvafenSdkConfig.debugEnabled) Log.d(TAG, message)
    }

    /**
     * A collector's progress line; it also goes to the caller's debug handler when one is given.
     */
    @JvmStatic
    fun logCollectorEvent(tag: String, message: String, debugHandler: DebugHandler?) {
        if (JalvafenSdkConfig.debugEnabled) Log.d(tag, message)
        debugHandler?.log(message, false)
    }

    @JvmStatic
    fun recordError(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun recordException(e: Throwable, tag: String) {
        Log.e(tag, e.toString(), e)
    }

    @JvmStatic
    fun recordExceptionMessage(e: Throwable, tag: String, message: String) {
        Log.e(tag, message, e)
    }
}
