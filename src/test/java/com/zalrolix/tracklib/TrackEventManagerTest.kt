package com.zalrolix.tracklib

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackEventManagerTest {

    @After
    fun clearListener() {
        TrackEventManager.listener = null
    }

    @Test
    fun eventsGoToTheListenerInOrderAndAreDroppedWithoutOne() {
        TrackEventManager.track(ChatIconTappedEvent())

        val received = mutableListOf<Event>()
        TrackEventManager.listener = object : TrackEventListener {
            override fun onEvent(event: Event) {
                received.add(event)
            }
        }
        TrackEventManager.track(UpgradeToCanvasScreenClickedEvent("cta_button"))
        TrackEventManager.trackEvent(DesignCategoryScreenClickedEvent("design", "category"))

        assertEquals(2, received.size)
        assertEquals("cta_button", (received[0] as UpgradeToCanvasScreenClickedEvent).option)
        assertTrue(received[1] is DesignCategoryScreenClickedEvent)
    }

    @Test
    fun lowResolutionWarningIsReportedOncePerItem() {
        val received = mutableListOf<Event>()
        TrackEventManager.listener = object : TrackEventListener {
            override fun onEvent(event: Event) {
                received.add(event)
            }
        }

        LowResolutionPhotoTrackHelper.trackImageResolutionWarning("item-test-1", false)
        LowResolutionPhotoTrackHelper.trackImageResolutionWarning("item-test-1", true)
        LowResolutionPhotoTrackHelper.trackImageResolutionWarning("item-test-1", true)

        assertEquals(1, received.size)
        assertEquals("item-test-1", (received[0] as ImageResolutionWarningDisplayedEvent).image)
    }
}
