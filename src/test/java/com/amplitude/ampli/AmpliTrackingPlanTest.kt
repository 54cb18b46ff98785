package com.amplitude.ampli

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmpliTrackingPlanTest {

    @Test
    fun trackedPlanEventReachesTheClientWithItsTypeAndProperties() {
        val event = ArtPrintsPdpScreenClicked("8x10")

        ampli.track(event)

        assertSame(event, ampli.client.trackedEvents.last())
        assertEquals("ArtPrintsPdp.Screen.Clicked", event.eventType)
        assertEquals(mapOf<String, Any?>("size" to "8x10"), event.eventProperties)
    }

    @Test
    fun optionalPropertyIsLeftOutWhenNull() {
        val event = PhotoSelectionAlbumPhotoCount("Camera", 12, "flow", null)

        ampli.track(event)

        assertSame(event, ampli.client.trackedEvents.last())
        assertEquals(setOf("album", "albumPhotos", "workFlow"), event.eventProperties!!.keys)
    }
}
