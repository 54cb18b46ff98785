package com.zalrolix.screens.taldavia

import android.content.Intent
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.facebook.internal.FacebookInitProvider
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

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class MDShareActivityTest {
    private fun pickEmail(inviteData: String): MDShareActivity {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        PersistData.instance().putString("key_invite_data", inviteData)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MDShareActivity::class.java, Intent(app, MDShareActivity::class.java))
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // The sheet opens on resume with the share choices; the user picks e-mail.
        val email = app.getString(R.string.share_by_email)
        val rows = ArrayList<android.view.View>()
        activity.window.decorView.findViewsWithText(rows, email, android.view.View.FIND_VIEWS_WITH_TEXT)
        (rows.single() as TextView).performClick()
        return activity
    }

    @Test
    fun theEmailChoiceSendsTheInviteLink() {
        val activity = pickEmail("""{"taldavia":"https://invite.test/u/%@"}""")
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:", sent.dataString)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://invite.test/u/"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEmailChoiceSendsAPercentEncodedInviteLink() {
        // The helper keeps the first parsed invite data, so it is cleared before and after this case.
        val cache = TaldaviaDataHelper::class.java.getDeclaredField("cachedInviteData").apply { isAccessible = true }
        cache.set(null, null)
        try {
            val activity = pickEmail("""{"taldavia":"https://invite.test/u/%@?n=a%2Fb"}""")
            // The link's %2F escape is kept as it is; only the %@ placeholder is removed.
            val sent = shadowOf(activity).nextStartedActivity
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://invite.test/u/?n=a%2Fb"))
        } finally {
            cache.set(null, null)
        }
    }
}
