/*
 * Gathers a snapshot of device and locale details and passes each one on as a short-keyed
 * parameter. collect reads build properties, the first line of the meminfo file, the default
 * locale, the screen resolution from systemInfoProvider and three timezone offsets. It logs each
 * value, stores it through putParameter, then calls complete(true).
 */
package com.jalvafen.api.internal.device.managers

import android.content.Context
import android.os.Build
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.device.collectors.SystemCollectorImpl
import com.jalvafen.api.internal.device.entities.SystemData
import com.jalvafen.api.internal.utils.SdkLog
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.text.Regex

class SystemCollectorManager(context: Context) : CollectorTaskBase(null) {

    val systemInfoProvider: SystemCollectorImpl = SystemCollectorImpl(context)

    override fun getCollectorName(): String = "System Collector"

    override fun collect() {
        val collector: SystemCollectorImpl = systemInfoProvider
        val dateAndTime: Long = Date().time
        val model: String = Build.FINGERPRINT
        val osVersion: String = Build.VERSION.RELEASE
        // The first line of meminfo holds MemTotal in kB
        val totalMemory: Long = try {
            val reader = BufferedReader(FileReader("proc/meminfo"), 8192)
            val line = reader.readLine()
            val parts = Regex("\\s+").split(line, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Splitting a line such as "MemTotal:  3914332 kB" on whitespace puts the number at
            // index 1, and multiplying by 1024 gives 4008275968 bytes. Only an IOException is
            // turned into -1.
            val memory = parts[1].toInt() * 1024L
            reader.close()
            memory
        } catch (exception: IOException) {
            -1L
        }
        // Joins language and country with a hyphen, e.g. "en-US". A locale with no country gives a
        // trailing hyphen such as "en-".
        val language = "${Locale.getDefault().language}-${Locale.getDefault().country}"
        val screenDimensions = collector.getScreenResolution()
        // set(year, month, day) changes only the date, so the current time of day is kept. August
        // and February fall in opposite seasons, so zones with daylight saving can report two
        // different offsets.
        val augustCalendar = Calendar.getInstance()
        augustCalendar.set(2007, Calendar.AUGUST, 1)
        val timezoneOffsetAugust: Int = SystemCollectorImpl.getTimezoneOffsetMinutes(augustCalendar)
        val februaryCalendar = Calendar.getInstance()
        februaryCalendar.set(2007, Calendar.FEBRUARY, 1)
        val timezoneOffsetFebruary: Int = SystemCollectorImpl.getTimezoneOffsetMinutes(februaryCalendar)
        // Offset for the present moment in the device's default zone.
        val timezoneOffsetNow: Int = SystemCollectorImpl.getTimezoneOffsetMinutes(
            Calendar.getInstance(
                TimeZone.getDefault()
            )
        )

        SystemData(
            dateAndTime,
            model,
            osVersion,
            totalMemory,
            language,
            screenDimensions,
            timezoneOffsetAugust,
            timezoneOffsetFebruary,
            timezoneOffsetNow
        )

        // Each value is logged and then stored under its short key. Numbers are turned into
        // strings first, so a failed memory read is sent as "-1".
        SdkLog.logDebug(TAG, "Date and Time: $dateAndTime")
        putParameter("e", dateAndTime.toString())

        SdkLog.logDebug(TAG, "Model: $model")
        putParameter("mdl", model)

        SdkLog.logDebug(TAG, "OS Version: $osVersion")
        putParameter("os", osVersion)

        SdkLog.logDebug(TAG, "Total Memory: $totalMemory")
        putParameter("dmm", totalMemory.toString())

        SdkLog.logDebug(TAG, "Language: $language")
        putParameter("ln", language)

        SdkLog.logDebug(TAG, "Screen Dimensions: $screenDimensions")
        putParameter("sa", screenDimensions)

        SdkLog.logDebug(TAG, "Timezone Offset August: $timezoneOffsetAugust")
        putParameter("ta", timezoneOffsetAugust.toString())

        SdkLog.logDebug(TAG, "Timezone Offset February: $timezoneOffsetFebruary")
        putParameter("tf", timezoneOffsetFebruary.toString())

        SdkLog.logDebug(TAG, "Timezone Offset Now: $timezoneOffsetNow")
        putParameter("t0", timezoneOffsetNow.toString())

        // Reports success every time once all nine parameters are stored.
        complete(true)
    }

    companion object {
        private const val TAG = "DataCollectorManager"
    }

}
