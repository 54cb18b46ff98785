package com.zalrolix.gallerylib.local

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.adapter.DateRangeFilterSelection
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.gallerylib.local.fragment.LocalPhotosLibraryPage
import com.zalrolix.gallerylib.local.fragment.LocalPhotosPage
import com.zalrolix.gallerylib.manager.GalleryPageStateManager
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device's photos as the media store gives them, newest first. */
class FakeMediaProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            addRow(arrayOf(7L, "beach.jpg", "DCIM/Camera/", "image/jpeg", 400, 300, 2_000L, 2L))
            addRow(arrayOf(3L, "city.png", "DCIM/Camera/", "image/png", 300, 400, 1_000L, 1L))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class LocalPhotosPageTest {

    @Test
    fun localPhotosPageListsTheDevicePhotosAndSelectsThem() {
        val app = RuntimeEnvironment.getApplication()
        GalleryLib.initialize(app, GalleryConfig.Builder(InstagramConfig(null, null), GoogleConfig(null, null, null),
            DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        GallerySelectedManager.clear()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LocalPhotosPage().apply {
            arguments = Bundle().apply { putString("albumName", "All Photos"); putBoolean("scrollToBottom", false) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.getAdapter().data
        repeat(50) { if (rows.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(listOf("beach.jpg", "city.png"), rows.filterIsInstance<LocalBean>().map { it.displayName })
        assertTrue(rows.first() is GroupDivision)
        assertEquals(2, (rows.last() as PhotosCount).photoCount)

        val city = rows[2] as LocalBean
        page.onItemClick(city, 2)
        assertTrue(GallerySelectedManager.isSelected(city.id))
        assertFalse((rows.first() as GroupDivision).selected)
        page.onItemClick(rows[1], 1)
        assertTrue((rows.first() as GroupDivision).selected)
    }

    @Test
    fun theLibraryPageTakesUpItsSavedYearFilter() {
        GalleryLib.initialize(RuntimeEnvironment.getApplication(), GalleryConfig.Builder(InstagramConfig(null, null), GoogleConfig(null, null, null),
            DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        GalleryPageStateManager.dataStore().preferences().edit().putString("library_date_source", "YEAR").putInt("library_year", 2021).commit()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LocalPhotosLibraryPage().apply {
            arguments = Bundle().apply { putString("albumName", "Library"); putBoolean("scrollToBottom", false) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(DateRangeFilterSelection.YearOnly(2021), page.dateFilterSelection)
        repeat(50) { if (page.getAdapter().data.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
    }
}
