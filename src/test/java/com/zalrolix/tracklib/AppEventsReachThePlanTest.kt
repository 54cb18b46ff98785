package com.zalrolix.tracklib

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.alnoro.jallator.AppTrackEventListener
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.amplitude.ampli.AccountPageDeleteAccountCancelButtonTapped
import com.amplitude.ampli.ampli
import com.zalrolix.fp.commonbusiness.DeleteAccountManager
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AppEventsReachThePlanTest {
    private val wasEnabled = AmplitudeEventHelper.isTrackingPlanEnabled()

    @After
    fun restore() {
        TrackEventManager.listener = null
        AmplitudeEventHelper.setAmplitudeTrackOpen(wasEnabled)
    }

    @Test
    fun cancellingAccountDeletionIsTrackedInThePlan() {
        // As PurpleRainApp.onCreate sets it.
        TrackEventManager.listener = AppTrackEventListener()
        AmplitudeEventHelper.setAmplitudeTrackOpen(true)
        AmplitudeEventHelper.initEventSessionMap("{}")
        val controller = Robolectric.buildActivity(Activity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val before = ampli.client.trackedEvents.size

        DeleteAccountManager.startDeleteAccount(activity, DeleteAccountManager.From.AccountPage, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(before + 1, ampli.client.trackedEvents.size)
        assertTrue(ampli.client.trackedEvents.last() is AccountPageDeleteAccountCancelButtonTapped)
    }
}
