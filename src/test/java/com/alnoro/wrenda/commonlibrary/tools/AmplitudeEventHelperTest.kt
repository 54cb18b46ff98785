package com.alnoro.wrenda.commonlibrary.tools

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AmplitudeEventHelperTest {
    @Test
    fun eventsGoToTheSenderWithinTheSessionLimit() {
        val sent = ArrayList<String>()
        AmplitudeEventHelper.sender = object : AmplitudeEventHelper.EventSender {
            override fun send(eventType: String, properties: JSONObject) { sent += eventType }
            override fun setUserId(userId: String?) {}
            override fun setUserProperty(key: String?, value: Any?) {}
            override fun reset() {}
        }
        AmplitudeEventHelper.initEventSessionMap("{\"Home.Screen.ButtonTapped\": 1}")
        AmplitudeEventHelper.homeScreenButtonTapped("Begin")
        AmplitudeEventHelper.homeScreenButtonTapped("Begin")
        AmplitudeEventHelper.checkOutScreenHidden()
        assertEquals(listOf("Home.Screen.ButtonTapped", "CheckOut.Screen.Hidden"), sent)
        AmplitudeEventHelper.sender = null
    }
}
