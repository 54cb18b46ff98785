package com.zalrolix.gallerylib.activity

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.alnoro.jallator.workflow.pages.selectphoto.FPGallerysFragment
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.googlephoto.fragment.GooglePhotoSignInPage
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class GalleryWebViewJobTest {

    /** A signed-out Google Photos source links Google's user data policy, which opens in the gallery's web view. */
    @Test
    fun googleSignInPageOpensTheUserDataPolicyInTheGalleryWebView() {
        val app = RuntimeEnvironment.getApplication()
        GalleryLib.initialize(app, GalleryConfig.Builder(InstagramConfig(null, null), GoogleConfig(null, null, null),
            DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val picker = controller.setup().get()
        val page = picker.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content) as FPGallerysFragment
        page.selectSource(page.gallerySources.indexOfFirst { it.source == SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS })
        var signIn: GooglePhotoSignInPage? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            signIn = signIn ?: page.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<GooglePhotoSignInPage>().firstOrNull()
            if (signIn == null) Thread.sleep(20)
        }
        assertNotNull(signIn)
        signIn!!.viewBinding!!.tvSigninFooter.performClick()

        val intent = shadowOf(picker).nextStartedActivity
        assertEquals(GalleryWebViewActivity::class.java.name, intent.component?.className)
        val web = Robolectric.buildActivity(GalleryWebViewActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.g_google_user_data_policy), web.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("https://developers.google.com/terms/api-services-user-data-policy",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
