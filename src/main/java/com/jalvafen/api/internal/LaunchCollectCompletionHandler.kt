/*
 * Reacts to the outcome of device data collection. On failure it marks the shared analytics state
 * failed and disabled, then calls the failure callback. On success it marks collection completed.
 * Only when a device session id exists does it fill the shared deviceData with sensor, screen,
 * uptime, processor, memory, disk and root details. Then, if Wi-Fi is enabled, it may send an
 * analytics payload, enables collection and runs a pending status callback once. The success
 * callback is called last.
 */
package com.jalvafen.api.internal

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import com.jalvafen.api.internal.analytics.collectors.StorageCollector
import com.jalvafen.api.internal.analytics.common.CollectionStatus
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.utils.Utils
import com.jalvafen.api.internal.analytics.wrappers.SensorManagerWrapperImpl
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.helpers.SensorDataHelperImpl
import com.jalvafen.api.internal.interfaces.CompletionHandler
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSourceImpl
import com.jalvafen.api.internal.network.mappers.payload.FormAnalyticsPayloadMapper
import com.jalvafen.api.internal.network.utils.DeviceDataFormatter
import com.jalvafen.api.internal.network.utils.JsonConverter
import com.jalvafen.api.internal.utils.SdkLog
import com.zalrolix.calendar.view.BannerInfoProvider

/**
 * Each callback is the last call in its branch, so callers see the shared analytics state already
 * updated.
 */
class LaunchCollectCompletionHandler(
    private val jalvafenSdkManager: JalvafenSdkManager,
    private val context: Context,
    private val onSuccessCallback: (String?) -> Unit,
    private val onFailureCallback: (String?, JalvafenSdkError?) -> Unit
) : CompletionHandler {

    override fun onFailure(message: String?, error: JalvafenSdkError?) {
        // If device data is not collected -> App and Device level collection is Initialization Failed
        AnalyticsCollectedData.collectionStatus = CollectionStatus.FAILED
        // After a failure isEnabled is false, the opposite of what the Wi-Fi branch of onSuccess
        // sets.
        AnalyticsCollectedData.isEnabled = false
        onFailureCallback(message, error)
    }

    override fun onSuccess(message: String?) {
        // If device data is collected -> App and Device level collection is Initialized
        AnalyticsCollectedData.collectionStatus = CollectionStatus.COMPLETED

        // Every device step below sits inside this check, so with no session id the deviceData
        // fields stay as they were and control goes straight to the Wi-Fi branch.
        if (jalvafenSdkManager.dataCollectorManager.deviceSessionId != null) {
            DeviceDataFormatter(jalvafenSdkManager.dataCollectorManager.deviceSessionId!!)

            // Sensor information
            val sensorDeviceData = AnalyticsCollectedData.deviceData!!
            // Sensor failures are caught and logged, so the fields after this block are still
            // filled.
            try {
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                val sensorDataHelper = SensorDataHelperImpl.instance(SensorManagerWrapperImpl(sensorManager))
                sensorDeviceData.sensorNames = sensorDataHelper.sensorNames
                sensorDeviceData.sensorVendors = sensorDataHelper.sensorVendors
                sensorDeviceData.sensorVersions = sensorDataHelper.sensorVersions
                sensorDeviceData.sensorTypes = sensorDataHelper.sensorTypes
            } catch (e: Exception) {
                SdkLog.recordException(e, Utils.Companion::class.java.simpleName)
            }

            // Screen color depth: 30 on wide color gamut screens, 32 otherwise
            val screenDeviceData = AnalyticsCollectedData.deviceData!!
            try {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(DisplayMetrics())
                // For example, a wide color gamut screen gives 30, while any other screen, or an
                // exception from the check, leaves 32.
                var colorDepth = 32
                try {
                    if (context.resources.configuration.isScreenWideColorGamut) {
                        colorDepth = 30
                    }
                } catch (e: Exception) {
                    // Keep the default depth when the check is unavailable
                }
                screenDeviceData.colorDepth = colorDepth
            } catch (e: Exception) {
                SdkLog.recordException(e, Utils.Companion::class.java.simpleName)
            }

            // SystemClock.uptimeMillis does not count time spent in deep sleep.
            AnalyticsCollectedData.deviceData!!.systemUptimeMs = SystemClock.uptimeMillis()

            AnalyticsCollectedData.deviceData!!.numberOfProcessors = Runtime.getRuntime().availableProcessors()

            // Total memory in megabytes
            val memoryDeviceData = AnalyticsCollectedData.deviceData!!
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // 1048576 is 1024 * 1024, so integer division turns bytes into whole megabytes;
            // 3,221,225,472 bytes gives "3072".
            memoryDeviceData.totalMemory = (memoryInfo.totalMem / 1048576).toString()

            val storageDeviceData = AnalyticsCollectedData.deviceData!!
            try {
                val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                // totalDisk is stored in bytes, unlike totalMemory, which is in megabytes.
                storageDeviceData.totalDisk = StatFs(absolutePath).totalBytes
            } catch (e: Exception) {
                SdkLog.recordException(e, StorageCollector.Companion::class.java.simpleName)
            }

            // Root detection: test-keys build, known su binaries, or a working su command
            val rootDeviceData = AnalyticsCollectedData.deviceData!!
            val buildTags = Build.TAGS
            // The checks short-circuit left to right: a test-keys tag skips the file probes, and
            // the command executor runs only if none of the nine paths exists.
            rootDeviceData.isRooted = (buildTags != null && buildTags.contains("test-keys")) ||
                arrayOf(
                    "/system/app/Superuser.apk", "/system/xbin/su", "/system/xbin/daemonsu",
                    "/system/bin/su", "/system/sd/xbin/su", "/sbin/su", "/data/local/xbin/su",
                    "/data/local/bin/su", "/system/app/SuperSU.apk"
                ).any { BannerInfoProvider.fileExists(it) } ||
                com.jalvafen.api.internal.utils.Utils.rootCommandExecutor.execute()
        }
        // This branch runs whether or not the device steps ran; with Wi-Fi disabled, isEnabled and
        // statusHolder are left unchanged.
        if (JalvafenSdkConfig.wifiEnabled) {
            if (JalvafenSdkConfig.merchantId != null) {
                // A payload is sent only when a merchant id is set and buildPayload returns
                // non-null.
                val payload = FormAnalyticsPayloadMapper.buildPayload()
                payload?.let {
                    RemoteAnalyticsDataSourceImpl.getInstance().sendAnalytics(JsonConverter.toJson2(it))
                }
            }

            // GCT Collectors initialization
            AnalyticsCollectedData.isEnabled = true
            // The holder is cleared right after it is invoked, so a later success does not run it
            // a second time.
            AnalyticsCollectedData.statusHolder?.invoke()
            AnalyticsCollectedData.statusHolder = null
            SdkLog.logJalvafenDebug("Collect analytics app level enable; isReadyToCollect = true")
        }

        onSuccessCallback(message)
    }
}
