package com.alnoro.jallator.utilities.networking

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The request timing records that are uploaded after the start: times in seconds, to the millisecond. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkAPIMoniterTest {
    @Test
    fun timesWithFewMillisecondsKeepTheirThreeDigits() {
        val monitor = NetworkAPIMoniter()
        monitor.logBegin(1700000000005L, "app.multi_data", "R1")
        monitor.logComplete(1700000000005L, "app.multi_data", "success", 1700000000050L, "R1")

        assertEquals("1700000000.005", monitor.beginRecords.getJSONObject(0).getString("begin"))
        assertEquals("1700000000.050", monitor.timingRecords.getJSONObject(0).getString("end"))
    }
}
