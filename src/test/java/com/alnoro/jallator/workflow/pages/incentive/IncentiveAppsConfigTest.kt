package com.alnoro.jallator.workflow.pages.incentive

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The incentive-apps page opens only with a background for this device's class, and is offered after an order only when the post-upsell products name it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class IncentiveAppsConfigTest {
    @After
    fun clear() {
        IncentiveAppsHelper.configJson = null
    }

    @Test
    fun picksTheBackgroundOfThisDeviceClass() {
        assertEquals("", IncentiveAppsHelper.getConfigForDevice())
        val key = DeviceExtUtil.deviceNameMap[DeviceExtUtil.getCurrentDevice()]!!
        IncentiveAppsHelper.configJson = JSONObject().put(key, "https://example.invalid/$key.png").put("other", "x")
        assertEquals("https://example.invalid/$key.png", IncentiveAppsHelper.getConfigForDevice())
        IncentiveAppsHelper.configJson = JSONObject().put("other", "x")
        assertEquals("", IncentiveAppsHelper.getConfigForDevice())
    }

    @Test
    fun offersTheAppsOnlyWhenThePostUpsellNamesThem() {
        val offered = JSONObject("""{"post_upsell":{"products":["a","download_more_apps_pcu"]}}""")
        assertTrue(IncentiveAppsHelper.hasDownloadMoreAppsProduct(offered))
        assertFalse(IncentiveAppsHelper.hasDownloadMoreAppsProduct(JSONObject("""{"post_upsell":{"products":["a"]}}""")))
        assertFalse(IncentiveAppsHelper.hasDownloadMoreAppsProduct(JSONObject("{}")))
        assertFalse(IncentiveAppsHelper.hasDownloadMoreAppsProduct(null))
    }
}
