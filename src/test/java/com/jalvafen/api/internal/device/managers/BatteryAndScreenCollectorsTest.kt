package com.jalvafen.api.internal.device.managers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.BatteryManager
import org.robolectric.RuntimeEnvironment
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.device.collectors.BatteryDataCollectorImpl
import com.jalvafen.api.internal.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatteryAndScreenCollectorsTest {

    @Test
    fun batteryReadingIsAddedToTheForm() {
        val context = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
        )
        val formData = FormData()

        BatteryCollectorManager(BatteryDataCollectorImpl(context)).getBatteryStatus(formData)
        BatteryCollectorManager(BatteryDataCollectorImpl(context)).collect(formData)

        assertEquals(2, formData.batterySessions!!.size)
        assertEquals("Li-ion", formData.batterySessions!![0].technology)
    }

    @Test
    fun screenOrientationIsAddedToTheForm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val formData = FormData()

        Utils.addScreenOrientation(formData, activity)

        assertEquals(1, formData.screenOrientations!!.size)
        assertEquals(activity.resources.configuration.orientation, formData.screenOrientations!![0].orientation)
        assertEquals(true, formData.screenOrientations!![0].orientation in
            listOf(Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE))
    }
}
