package com.alnoro.jallator.ratememaybe

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The rating and feedback dialogs themselves are not shown here: inflating AppCompat buttons under
// Robolectric needs androidx.core's R.styleable.ColorStateListItem_android_lStar, which the build's
// generated R leaves out (reported to the lead).
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class RateMeMaybeTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    private fun dontShowAgain(activity: AppCompatActivity) =
        activity.getSharedPreferences(RateMeMaybe.PREFERENCES_NAME, 0).getBoolean(RateMeMaybe.PREF_DONT_SHOW_AGAIN, false)

    @Test
    fun ratingOpensTheStorePageAndTheAppDoesNotAskAgain() {
        val activity = activity()
        assertFalse(dontShowAgain(activity))

        RateMeMaybe(activity, false).rateApp()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=" + activity.packageName, started.dataString)
        assertTrue(dontShowAgain(activity))
        RateMeMaybe(activity, false).answerYes()
        RateMeMaybe(activity, false).answerNo()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("rmmFragment"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("efFragment"))
    }

    @Test
    fun decliningIsRememberedToo() {
        val activity = activity()
        RateMeMaybe(activity, false).declineRating()
        assertTrue(dontShowAgain(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        RateMeMaybe(activity, false).answerYes()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("rmmFragment"))
    }
}
