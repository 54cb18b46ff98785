package com.jalvafen.api

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class DeviceDataCollectionTest {
    @Test
    fun launchCollectionGoesThroughTheJalvafenCollectorAndCheckoutGoesOnWhenItFails() {
        // A merchant id of five digits, which the collector rejects.
        BrainTreeDeviceDataUtil.initJalvafenMarchantId(12345)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        BrainTreeDeviceDataUtil.requestDeviceDataAtLaunch(activity)
        var checkoutWentOn = false
        BrainTreeDeviceDataUtil.waitDeviceData { checkoutWentOn = true }

        assertEquals("FAILED", JalvafenSDK.getCollectionStatus())
        assertTrue(checkoutWentOn)
        assertFalse(BrainTreeDeviceDataUtil.isJalvafenAvailable())
    }
}
