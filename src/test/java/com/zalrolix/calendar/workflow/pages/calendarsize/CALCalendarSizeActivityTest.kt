package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.alnoro.standin.StandInServer
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.workflow.pages.designphotobook.CALDesignPhotoBookActivity
import com.zalrolix.calendar.workflow.pages.designphotobook.CALPhotoBookFragment
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Assert.assertFalse
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The calendar upsell's size picker, with the app (PurpleRainApp, which sets the country the screen reads) running. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CALCalendarSizeActivityTest {
    @Test
    fun pickingASizeKeepsOnlyThatSizeForTheUpsell() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).reset()
        // The upsell offers the 12- and the 18-month calendar (UpsellLoadingRunnable sets them, then opens this screen).
        val twelve = CALSKU("CAL12", 1, 19.99f)
        val eighteen = CALSKU("CAL18", 1, 24.99f)
        CALDeveloperPreferences.setSkusWithCountList(listOf(twelve, eighteen))
        val controller = Robolectric.buildActivity(CALCalendarSizeActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val list = shadowOf(activity).contentView as ListView
        shadowOf(list).performItemClick(1)
        assertEquals(listOf(eighteen), CALDeveloperPreferences.getSkus<CALSKU>())
        assertTrue(activity.isFinishing)
        // The size goes to a new calendar, which is offered to be continued the next time.
        val book = CALPhotoBookManager.getInstance().currentBook
        assertSame(eighteen, book.calendarSize)
        assertNull(book.designInfo)
        CALPhotoBookManager.getInstance().resetCurrentBook()
        CALDeveloperPreferences.setSkusWithCountList(listOf(twelve, eighteen))
        val again = Robolectric.buildActivity(CALCalendarSizeActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Not designed yet: continuing keeps its size and makes it the current calendar again.
        assertSame(book, CALPhotoBookManager.getInstance().currentBook)
        assertEquals(listOf(eighteen), CALDeveloperPreferences.getSkus<CALSKU>())
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun continuingADesignedCalendarReopensTheCalendarEditor() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).reset()
        val twelve = CALSKU("CAL12", 2, 19.99f)
        CALDeveloperPreferences.setSkusWithCountList(listOf(twelve))
        val book = CALPhotoBook("cal1", "cal1", CALPhotoBook.CALBookType.RectangleCalendar)
        book.calendarSize = twelve
        book.rebuildPages()
        book.designInfo = book.bookId
        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).save(book)

        val controller = Robolectric.buildActivity(CALCalendarSizeActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val toEditor = shadowOf(activity).nextStartedActivity
        assertEquals(CALDesignPhotoBookActivity::class.java.name, toEditor.component?.className)
        assertTrue(activity.isFinishing)
        assertSame(book, CALPhotoBookManager.getInstance().currentBook)
        val editor = Robolectric.buildActivity(CALDesignPhotoBookActivity::class.java, toEditor)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = editor.supportFragmentManager.findFragmentById(R.id.layout_photobook_content) as CALPhotoBookFragment
        assertTrue(fragment.isAdded)
        assertEquals(book.pages.size, editor.pageCount)
    }

    /** The calendar's loading page asks the server for the deals, shows their calendar sizes, and Next opens the editor on the new calendar. */
    @Test
    fun theLoadingPageLoadsTheSizesAndNextOpensTheEditorOnANewCalendar() {
        val server = StandInServer.start()
        try {
            Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
            StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
            CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).reset()
            CALDeveloperPreferences.setSkusWithCountList(emptyList<CALSKU>())
            val loading = Robolectric.buildActivity(CALCalendarSizeLoadingActivity::class.java)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            repeat(250) { if (!loading.isFinishing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
            assertTrue(server.log.toString(), server.log.contains("POST /v2/mydeals/list"))
            val toSizes = shadowOf(loading).nextStartedActivity
            assertEquals(CALCalendarSizeActivityV2::class.java.name, toSizes.component?.className)

            val sizes = Robolectric.buildActivity(CALCalendarSizeActivityV2::class.java, toSizes)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            assertTrue(sizes.binding.option12Month.isSelected)
            sizes.binding.option18Month.performClick()
            sizes.binding.quantityPlus.performClick()
            assertFalse(sizes.binding.option12Month.isSelected)
            sizes.binding.nextButton.performClick()

            // The 18-month size, two of them, is the new calendar's: the cover and 18 months.
            val book = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).currentBook
            assertEquals("CAL18", book.calendarSize.sku)
            assertEquals(2, book.calendarSize.count)
            assertEquals(19, book.pages.size)
            val toEditor = shadowOf(sizes).nextStartedActivity
            assertEquals(CALDesignPhotoBookActivity::class.java.name, toEditor.component?.className)
            assertTrue(sizes.isFinishing)
            val editor = Robolectric.buildActivity(CALDesignPhotoBookActivity::class.java, toEditor)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = editor.supportFragmentManager.findFragmentById(R.id.layout_photobook_content) as CALPhotoBookFragment
            assertTrue(fragment.isAdded)
            assertEquals(19, editor.pageCount)
            // Continue keeps the calendar's design, which the size page offers to reopen the next time.
            editor.findViewById<View>(R.id.btn_continue).performClick()
            assertEquals(book.bookId, book.designInfo)
        } finally {
            server.stop()
        }
    }
}
