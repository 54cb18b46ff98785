package com.jalvafen.api.internal.device.managers

import android.content.Context
import com.jalvafen.api.internal.analytics.common.CollectionStatus
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.utils.SdkLog
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds what one collection pass needs: the context, the queue the passes run on one after the
 * other, the device collector tasks that every pass runs, and the values the last pass collected.
 */
class DataCollectorManager(context: Context) {

    /** The application context; a pass is not queued without one. */
    var context: Context? = context.applicationContext ?: context

    /** Collection passes (SessionCollectionTask) run here, one at a time, in the order queued. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The sensor collector task, run in every pass. */
    var sensorsManagerRef: CollectorTaskBase? = SensorCollectorManager(context)

    /** The system properties collector task (model, OS, memory, language, screen, time zones). */
    var systemPropertiesManagerRef: CollectorTaskBase? = SystemCollectorManager(context)

    /**
     * The values the last pass collected, by the keys they are sent under; null until a pass has
     * collected. The launch completion handler formats the device data from them.
     */
    var deviceSessionId: HashMap<String, String>? = null

    companion object {
        /**
         * Marks the collection failed and reports [error] to the callback with the session id
         * (an empty string when there is none).
         */
        @JvmStatic
        fun failCollection(callback: (String, JalvafenSdkError?) -> Unit, sessionId: String?, error: JalvafenSdkError) {
            SdkLog.logCollectorEvent(
                "DataCollectorManager",
                String.format(Locale.US, "(%s) Collection failed: %s", sessionId, error.name),
                null
            )
            AnalyticsCollectedData.collectionStatus = CollectionStatus.FAILED
            callback(sessionId ?: "", error)
        }
    }
}
