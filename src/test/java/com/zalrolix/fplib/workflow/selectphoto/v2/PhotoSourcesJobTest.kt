package com.zalrolix.fplib.workflow.selectphoto.v2

import android.os.Looper
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The photo sources the server's config lists are the sources the app's photo picker offers. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class PhotoSourcesJobTest {
    @Test
    fun thePickerOffersTheSourcesTheServerLists() {
        RuntimeEnvironment.getApplication()
        Price.applyConfig(JSONObject().put("photoSourceArray", JSONArray(listOf("Instagram", "Local", "SnapFish"))), true)
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content) as BaseGallerysFragment
        assertEquals(listOf(SOURCE.GALLERY_SOURCE_INSTAGRAM, SOURCE.GALLERY_SOURCE_LOCAL), page.gallerySources.map { it.source })
    }
}
