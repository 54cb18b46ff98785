package com.zalrolix.calendar.workflow.pages.calendarsize

import android.widget.ListView
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
    }
}
