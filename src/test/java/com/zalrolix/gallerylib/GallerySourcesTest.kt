package com.zalrolix.gallerylib

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnoro.jallator.workflow.pages.selectphoto.FPGallerysFragment
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.googlephoto.bean.PickedMediaItem
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.googlephoto.db.GooglePhotoDatabase
import com.zalrolix.gallerylib.googlephoto.db.MediaItem
import com.zalrolix.gallerylib.googlephoto.fragment.GooglePhotoPickerMainPage
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.instagram.fragment.InstagramSignInPage
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.gallerylib.tools.GalleryDataStore
import com.zalrolix.photoart.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class GallerySourcesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun initGallery() {
        GalleryLib.initialize(app, GalleryConfig.Builder(InstagramConfig(null, null), GoogleConfig(null, null, null),
            DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
    }

    /** Opens the app's photo picker and taps [source] in its source bar. */
    private fun openSource(source: SOURCE): FPGallerysFragment {
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val page = controller.setup().get().supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content) as FPGallerysFragment
        page.selectSource(page.gallerySources.indexOfFirst { it.source == source })
        return page
    }

    private fun <T : Fragment> await(fm: () -> FragmentManager?, type: Class<T>): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            fm()?.fragments?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance(type)?.firstOrNull()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun googlePhotosSourceListsThePhotosPickedInGooglesPicker() {
        GalleryDataStore("sp_zalrolix_google").putString("key_google_account_token", "token")
        runBlocking {
            GooglePhotoDatabase.getInstance(app).mediaItemDao()
                .insertAll(arrayListOf(MediaItem("g1", "https://photos.example/g1", 400, 300, "{}")))
        }
        val picker = openSource(SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS)

        val main = await({ picker.childFragmentManager }, GooglePhotoPickerMainPage::class.java)
        assertNotNull(main)
        val rows = main!!.getAdapter()!!.data
        repeat(100) { if (rows.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("g1"), rows.filterIsInstance<PickedMediaItem>().map { it.id })
    }

    @Test
    fun instagramSourceAsksASignedOutUserToSignIn() {
        val picker = openSource(SOURCE.GALLERY_SOURCE_INSTAGRAM)
        assertNotNull(await({ picker.childFragmentManager }, InstagramSignInPage::class.java))
    }

    @Test
    fun theDevicePhotosPageIsReportedAsShownFromThePicker() {
        val server = StandInServer.start()
        try {
            AppInfo.setServer(SERVER_KIND.CUSTOM, server.url())
            openSource(SOURCE.GALLERY_SOURCE_LOCAL)
            val shown = { server.trackedEvents.toList().any {
                it.optString("event") == "gallery_page_shown" && it.getJSONObject("params").optString("screen") == "FPSelectPhotoActivity" } }
            repeat(200) { if (!shown()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
            assertTrue(server.trackedEvents.toString(), shown())
        } finally {
            server.stop()
        }
    }
}
