package com.alnoro.jallator.helper

import android.app.Application
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.amplitude.ampli.HomeScreenClicked
import com.amplitude.ampli.ampli
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmplitudeEventManagerTest {
    private val wasEnabled = AmplitudeEventHelper.isTrackingPlanEnabled()

    @After
    fun restoreTracking() {
        AmplitudeEventHelper.setAmplitudeTrackOpen(wasEnabled)
        AmplitudeEventHelper.initEventSessionMap("{}")
    }

    @Test
    fun aHomeTapIsTrackedOnlyAsOftenAsTheSessionAllows() {
        AmplitudeEventHelper.setAmplitudeTrackOpen(true)
        AmplitudeEventHelper.initEventSessionMap("{\"Home.Screen.Clicked\": 1}")
        val before = ampli.client.trackedEvents.size

        AmplitudeEventManager.trackHomeClicked(HomeClicked.OVERLAY)
        AmplitudeEventManager.trackHomeClicked(HomeClicked.CART)

        assertEquals(before + 1, ampli.client.trackedEvents.size)
        val event = ampli.client.trackedEvents.last() as HomeScreenClicked
        assertEquals("Home.Screen.Clicked", event.eventType)
        assertEquals("overlay", event.eventProperties!!["type"])
    }

    @Test
    fun nothingIsTrackedWhileTrackingIsOff() {
        AmplitudeEventHelper.setAmplitudeTrackOpen(false)
        val before = ampli.client.trackedEvents.size
        AmplitudeEventManager.trackHomeClicked(HomeClicked.DRAWER)
        assertEquals(before, ampli.client.trackedEvents.size)
    }
}
