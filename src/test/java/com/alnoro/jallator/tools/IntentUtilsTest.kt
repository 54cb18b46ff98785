package com.alnoro.jallator.tools

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class IntentUtilsTest {
    @Test
    fun aPushWhosePictureCannotBeLoadedShowsAsATextPush() {
        val app = RuntimeEnvironment.getApplication()
        val missing = File(app.cacheDir, "no-such-picture.jpg").absolutePath
        IntentUtils.displayRichNotification(app, missing, "Big title", "20% off today", "promo", "Sale", null)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        val extras = shown[0].extras
        assertEquals("Sale", extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("20% off today", extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        assertNull(extras.get(NotificationCompat.EXTRA_PICTURE))
    }

    @Test
    fun linksOpenOutsideTheAppAndEmptyLinksDoNothing() {
        val app = RuntimeEnvironment.getApplication()
        IntentUtils.openOutBrowser(app, "")
        assertNull(shadowOf(app).nextStartedActivity)

        IntentUtils.openOutBrowser(app, "https://example.com/help")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/help", started.dataString)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
