package app.startup

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import com.alnoro.jallator.Cart
import com.alnoro.jallator.helper.SelectPhotoListenerHelper
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.zalrolix.fplib.facedetection.FaceDetectController
import com.zalrolix.fplib.facedetection.MLKitObjectDetector
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.io.File
import java.time.Duration

/** The start-up tasks (DeferredInitTask) that the app posts: the promo overlay broadcast and the face detector's choice. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartUpTasksJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theHomeScreenPostsThePromoOverlayBroadcastOnceTheSplashIsOver() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        var received = 0
        LocalEventManager.registerReceiverWithoutLifecycle(object : LocalEventManager.EventReceiver("action.get.promooverlay.success") {
            override fun onReceive(extras: Bundle?) { received++ }
        })
        // the splash ends at the latest at its time-out (DeferredInitTask 21); the launch without a deep link
        // sends one broadcast, and DeferredInitTask 20, posted 500 ms after the splash, the other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_TIMEOUT_MS + 1000))
        assertTrue(StartActivity.isAppInForeground)
        assertEquals(2, received)
    }

    @Test
    fun aPhotoPickedFromPastOrdersGetsFacesDetectedByTheChosenDetector() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val file = File(app.cacheDir, "order-photo.jpg")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = Photo().apply {
            id = "order-photo-1"; from = Source.JallaTor; path = file.path; lowResPath = file.path; width = 40; height = 30
        }
        // the sizes the price list offers (nothing in the files fills this list yet)
        if (Cart.supportedSizes.isEmpty()) Cart.supportedSizes.add("8x10")
        SelectPhotoListenerHelper.getSelectPhotoPickerListener(offMainThread = false).photoSelected(null, photo, null, null, false)
        for (i in 0 until 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (Cart.getInstance().findItemByPhotoId(photo.id)?.faceResult != null) break
        }
        // MediaPipe has no model here, so the start-up task chose ML Kit; its stand-in has no model
        // either, and the detector hands back the empty result: no face.
        assertTrue(FaceDetectController.objectDetector is MLKitObjectDetector)
        val result = Cart.getInstance().findItemByPhotoId(photo.id)?.faceResult
        assertNotNull(result)
        assertTrue(result!!.faces.isNullOrEmpty())
    }
}
