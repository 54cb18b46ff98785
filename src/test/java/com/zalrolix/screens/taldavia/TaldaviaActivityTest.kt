package com.zalrolix.screens.taldavia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.fp.commonbusiness.sweepstake.SweepStake
import com.zalrolix.fp.commonbusiness.sweepstake.SweepStakeItem
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerView
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaInfoDialog
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class TaldaviaActivityTest {
    @Test
    fun theInviteButtonOpensTheShareScreen() {
        // The Facebook SDK starts from its provider in the manifest, before any activity.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        val intent = Intent(RuntimeEnvironment.getApplication(), TaldaviaActivity::class.java).putExtra("fromPage", "home")
        val controller = Robolectric.buildActivity(TaldaviaActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.findViewById<Button>(R.id.btnShare).performClick()
        assertEquals("home", activity.fromPage)
        assertEquals(MDShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The drawer's sweepstake panel, bound to a sweepstake with one line and an info page, in a plain host. */
    private fun drawerPanel(): Pair<Activity, TaldaviaDrawerView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = TaldaviaDrawerView(activity)
        activity.setContentView(panel)
        panel.bindSweepStake(SweepStake(true, null, "https://example.invalid/info", listOf(SweepStakeItem("Entries", "5"))))
        panel.measure(0, 0)
        panel.layout(0, 0, 1080, 1000)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to panel
    }

    @Test
    fun aSweepstakeLineOpensInviteAndEarn() {
        val (activity, panel) = drawerPanel()
        panel.binding.recyclerView.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TaldaviaActivity::class.java.name, started.component?.className)
        assertEquals("drawer", started.getStringExtra("fromPage"))
    }

    @Test
    fun theBannerShowsTheSweepstakeInfo() {
        val (_, panel) = drawerPanel()
        panel.binding.imageView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is TaldaviaInfoDialog)
    }
}
