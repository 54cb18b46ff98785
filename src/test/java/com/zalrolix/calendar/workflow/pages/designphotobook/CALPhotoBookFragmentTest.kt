package com.zalrolix.calendar.workflow.pages.designphotobook

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.calendar.mode.CALConstants
import com.zalrolix.calendar.mode.CALLayoutTemplate
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.mode.CALPhotoSlot
import com.zalrolix.calendar.workflow.pages.edit.CALEditorActivity
import com.zalrolix.calendar.workflow.pages.edit.CALImageTouchView
import com.zalrolix.instantbook.InstantPhotoBookActivity
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The instant book preview (CALPhotoBookFragment) and its page editor (CALEditorActivity), with the app running (the calendar screens read its country). */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CALPhotoBookFragmentTest {
    /** A drag from the right page that brings the layer to the left page's place shows the left page. */
    @Test
    fun aDragFromTheRightPageToTheLeftPagesPlaceSwitchesToIt() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        CALConstants.setCurrentBookType(CALPhotoBook.CALBookType.InstantBook)
        CALPhotoBookManager.getInstance().setCurrentBook(CALPhotoBook("b1", "book", CALPhotoBook.CALBookType.InstantBook).apply { rebuildPages() })
        val controller = Robolectric.buildActivity(InstantPhotoBookActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val preview = controller.setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val fragment = preview.supportFragmentManager.findFragmentById(R.id.layout_photobook_content) as CALPhotoBookFragment

        // A 1080 px root keeps 97.2 px on each side; the layer of the right page starts at 97.2 - 885.6.
        fragment.rootWidth = 1080f
        fragment.pageHalfWidth = 885.6f
        fragment.curlState = 2
        CALPhotoBookFragment.shiftCurlView(fragment, 885.7f)
        assertEquals(1, fragment.curlState)
    }

    @Test
    fun aPhotoPlacedOnTheCoverInTheEditorIsKeptAndShown() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        CALConstants.setCurrentBookType(CALPhotoBook.CALBookType.InstantBook)
        val book = CALPhotoBook("b1", "book", CALPhotoBook.CALBookType.InstantBook)
        book.rebuildPages()
        val cover = book.getPage(0)
        cover.layoutTemplate = CALLayoutTemplate("CoverFront", "one photo").apply {
            photoSlots.add(CALPhotoSlot("s1", 0.1f, 0.1f, 0.9f, 0.9f))
        }
        CALPhotoBookManager.getInstance().setCurrentBook(book)

        val controller = Robolectric.buildActivity(InstantPhotoBookActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val preview = controller.setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val fragment = preview.supportFragmentManager.findFragmentById(R.id.layout_photobook_content) as CALPhotoBookFragment

        // The cover is the right page of the first spread; tapping its photo slot opens the editor on it.
        fragment.m_rightPageView.findViewWithTag<CALImageTouchView>("s1").performClick()
        val toEditor = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(CALEditorActivity::class.java.name, toEditor.component?.className)
        assertEquals(0, toEditor.getIntExtra("page_index", -1))

        val editor = Robolectric.buildActivity(CALEditorActivity::class.java, toEditor).setup().get()
        editor.pageView.findViewWithTag<CALImageTouchView>("s1").performClick()
        val toPicker = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.action)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The cover keeps a copy of the photo in its slot, and the editor reports the change.
        assertEquals(photo.length(), File(cover.slotPhotos["s1"]!!).length())
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // Back in the preview, the cover's page shows the photo.
        shadowOf(preview).receiveResult(toEditor, Activity.RESULT_OK, null)
        assertNotNull(fragment.m_rightPageView.findViewWithTag<CALImageTouchView>("s1").drawable)
    }
}
