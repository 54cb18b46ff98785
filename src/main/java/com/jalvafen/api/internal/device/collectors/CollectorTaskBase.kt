/*
 * Base for collector tasks. A subclass's collect fills parameters and extras, then calls complete.
 * Complete logs the outcome, tells the debug handler, copies both maps into the manager callback,
 * and counts down its latch so a waiting thread can go on.
 */
package com.jalvafen.api.internal.device.collectors

import com.jalvafen.api.internal.device.managers.CollectorCompletionCallback
import com.jalvafen.api.internal.interfaces.DebugHandler
import com.jalvafen.api.internal.utils.SdkLog
import java.util.HashMap

abstract class CollectorTaskBase(private val debugHandler: DebugHandler?) {
    val extras = HashMap<String, String>()
    val parameters = HashMap<String, String>()

    var managerCallback: CollectorCompletionCallback? = null

    companion object {}

    abstract fun getCollectorName(): String

    abstract fun collect()

    /**
     * Null values are dropped, so a missing value leaves no key at all.
     */
    fun putParameter(key: String, value: String?) {
        if (value != null) parameters[key] = value
    }

    fun complete(success: Boolean) {
        SdkLog.logDebug(
            getCollectorName(),
            String.format("Completed with %s", if (success) "Success" else "Failure")
        )

        debugHandler?.let {
            // A failing debug handler is only logged, so the callback below still runs.
            try {
                debugHandler.log(getCollectorName(), success)
            } catch (e: Exception) {
                SdkLog.logDebug(getCollectorName(), String.format("Exception: %s", e.message))
            }
        }

        managerCallback?.let {
            it.parameters.putAll(parameters)
            it.extras.putAll(extras)

            // Runs after the copies so the waiting thread sees the results.
            it.latch.countDown()
        }
    }
}
