package com.alnoro.jallator.workflow.pages.selectphoto

import android.os.Looper
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R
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
class FPSelectPhotoActivityTest {
    @Test
    fun thePickerScreenShowsTheGalleryPage() {
        // The app gives the gallery library its settings at start (PurpleRainApp.onCreate).
        GalleryLib.initialize(RuntimeEnvironment.getApplication(), GalleryConfig.Builder(InstagramConfig(null, null),
            GoogleConfig(null, null, null), DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(page is FPGallerysFragment && page.view != null)
    }
}
