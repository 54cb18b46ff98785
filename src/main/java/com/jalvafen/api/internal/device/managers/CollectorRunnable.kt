package com.jalvafen.api.internal.device.managers

import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.utils.SdkLog
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Runs one collector task of a pass. The task's parameters go into [collectedData] and its extras
 * (collector errors) into [collectorErrorMap] when it completes, which also counts [latch] down. A
 * task that throws is logged, adds a RUNTIME_FAILURE to [errors] and counts the latch down itself.
 */
internal class CollectorRunnable(
    private val collector: CollectorTaskBase?,
    private val sessionId: String?,
    private val collectedData: HashMap<String, String?>,
    private val collectorErrorMap: HashMap<String, String?>,
    private val latch: CountDownLatch,
    private val errors: MutableList<JalvafenSdkError>
) : Runnable {

    override fun run() {
        if (collector == null) {
            latch.countDown()
            return
        }
        collector.managerCallback = CollectorCompletionCallback(sink(collectedData), sink(collectorErrorMap), latch)
        try {
            collector.collect()
        } catch (e: Exception) {
            SdkLog.logCollectorEvent(
                "DataCollectorManager",
                String.format(Locale.US, "(%s) %s failed: %s", sessionId, collector.getCollectorName(), e.message),
                null
            )
            errors.add(JalvafenSdkError.RUNTIME_FAILURE)
            latch.countDown()
        }
    }

    /** A map whose writes land in [target], under its lock, since the collectors run in parallel. */
    private fun sink(target: HashMap<String, String?>): MutableMap<String, String> =
        object : HashMap<String, String>() {
            override fun put(key: String, value: String): String? = synchronized(target) { target.put(key, value) }

            override fun putAll(from: Map<out String, String>) {
                synchronized(target) { target.putAll(from) }
            }
        }
}
