package com.alnoro.jallator.workflow.pages.selectphoto

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.FakeMediaProvider
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.gallerylib.local.fragment.LocalMainPage
import com.zalrolix.gallerylib.local.fragment.LocalMonthAlbumsPage
import com.zalrolix.gallerylib.local.fragment.LocalPhotosPage
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import start.StartCommandTest
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class FPSelectPhotoActivityTest {
    @Before
    fun initGallery() {
        // The app gives the gallery library its settings at start (PurpleRainApp.onCreate).
        GalleryLib.initialize(RuntimeEnvironment.getApplication(), GalleryConfig.Builder(InstagramConfig(null, null),
            GoogleConfig(null, null, null), DropboxConfig("test", null), LocalConfig(), GoogleDriveConfig(), null).build())
    }

    @Test
    fun thePickerScreenShowsTheGalleryPage() {
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content)
        assertTrue(page is FPGallerysFragment && page.view != null)
    }

    private fun descendants(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { descendants(it) }

    @Test
    fun theBottomBarShowsTheSelectedPhotosInTheirDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        GallerySelectedManager.clear()
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content)!!
        val bar = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as BaseSelectPhotoView).bottomBar.root
        assertEquals(View.GONE, bar.visibility)

        // Next with nothing selected opens all the device photos; a tap selects one.
        shadowOf(activity).clickMenuItem(R.string.navigate_next)
        var page: LocalPhotosPage? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            page = descendants(picker).filterIsInstance<LocalPhotosPage>().firstOrNull()?.takeIf { it.getAdapter().data.isNotEmpty() }
            if (page == null) Thread.sleep(20)
        }
        assertNotNull(page)
        val sourceBar = (picker as FPGallerysFragment).viewBinding!!.galleryList
        val barMargin = (sourceBar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        val rows = page!!.getAdapter().data
        val city = rows.filterIsInstance<LocalBean>().first { it.displayName == "city.png" }
        page!!.onItemClick(city, rows.indexOf(city))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("1 selected", bar.text.toString())
        val mark = { (page!!.getRecyclerView().findViewHolderForAdapterPosition(rows.indexOf(city))!!.itemView
            .findViewById<CheckBox>(R.id.cb_photo_selected)).isChecked }
        assertTrue(mark())

        // The bar opens the dialog that pages through the selected photos.
        bar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SelectedGalleryDialog") as SelectedGalleryDialog
        assertEquals(listOf(city.id), dialog.adapter.currentList.map { it.id })

        // Removing the last photo there closes the dialog, the bar hides, the page's mark clears and the source bar drops back.
        dialog.adapter.deleteListener!!(dialog.adapter.currentList.first())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.visibility)
        assertFalse(mark())
        assertEquals(barMargin, (sourceBar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGalleryCellsDrawTheDevicePhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(StartCommandTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        val red = File.createTempFile("red", ".png").apply { outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/png"); put(MediaStore.Images.Media.DATA, red.path) })
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().visible().get()
        shadowOf(activity).clickMenuItem(R.string.navigate_next) // all the device photos
        val picker = activity.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content)!!
        val cell = { descendants(picker).filterIsInstance<LocalPhotosPage>().firstOrNull()?.view?.findViewById<ImageView>(R.id.iv_photo) }
        repeat(100) { if (cell()?.drawable == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        assertEquals(Color.RED, (cell()?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0))
    }

    @Test
    fun theAlbumPageNamesItsSectionsAndItsYearOpensThatYear() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val controller = Robolectric.buildActivity(FPSelectPhotoActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val picker = controller.setup().visible().get().supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content)!!
        val rows = { descendants(picker).filterIsInstance<LocalMainPage>().firstOrNull()?.view?.findViewById<ViewGroup>(R.id.recyclerView)?.children.orEmpty().toList() }
        val year = { rows().firstNotNullOfOrNull { it.findViewById<ViewGroup>(R.id.recyclerview)?.getChildAt(0) } }
        repeat(100) { if (year() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        // The years and albums titles name their sections; the years row holds the year both photos were taken in.
        assertEquals(listOf("Years", "Albums"), rows().mapNotNull { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() }.take(2))
        val taken = Calendar.getInstance().apply { timeInMillis = 2_000L }.get(Calendar.YEAR)
        assertEquals("$taken", year()!!.findViewById<TextView>(R.id.tv_album).text.toString())

        // A tap on the year opens that year's page (its photos by month).
        year()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(taken, descendants(picker).filterIsInstance<LocalMonthAlbumsPage>().single().requireArguments().getInt("year"))
    }
}
