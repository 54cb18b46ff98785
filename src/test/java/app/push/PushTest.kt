package app.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.alnoro.jallator.GCMIntentService
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/**
 * Push through the app's messaging service (GCMIntentService, with Braze set up by PurpleRainApp):
 * a new FCM token is registered with the app's server, a Braze push is left to Braze, and the
 * app's own push becomes the app's notification.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun service(): GCMIntentService {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        RuntimeEnvironment.getApplication()
        return Robolectric.setupService(GCMIntentService::class.java)
    }

    @Test
    fun aNewTokenIsRegisteredWithTheAppsServer() {
        service().onNewToken("fcm-token-1")
        for (i in 0 until 100) {
            if (server.pushTokens.containsValue("fcm-token-1")) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("fcm-token-1"), server.pushTokens.values.toList())
    }

    @Test
    fun aBrazePushIsLeftToBrazeAndTheAppsOwnPushIsNotified() {
        val service = service()
        BaseApplication.isBackgroundForNotification = true
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onMessageReceived(RemoteMessage(mapOf("_ab" to "true", "t" to "Sale", "a" to "20% off prints")))
        assertNull(manager.getNotification(999))

        service.onMessageReceived(RemoteMessage(mapOf("message" to "Your prints have shipped", "msg_title" to "Order 123")))
        val shown = manager.getNotification(999)
        assertEquals("Order 123", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Your prints have shipped", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
