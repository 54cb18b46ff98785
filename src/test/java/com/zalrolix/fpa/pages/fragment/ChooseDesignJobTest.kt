package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/**
 * The choose-your-design page of the running app on the server's own catalog: its banner section
 * opens its category page, which lists the category's designs.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class ChooseDesignJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theBannerSectionOpensItsCategoryWithItsDesigns() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseYourDesignActivity::class.java)
        val picker = Robolectric.buildActivity(ChooseYourDesignActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(picker, "Wall art") != null }
        assertEquals(picker.getString(R.string.choose_your_design), picker.supportActionBar?.title)
        // the later section's row of categories under the banner
        assertTrue(node(picker, "Sunsets") != null)
        tap(picker, "Wall art")

        val next = shadowOf(picker).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next?.component?.className)
        assertEquals("wall_art", next.getParcelableExtra<CategoryPageConfig>("bundle_params")?.sectionCategory?.categoryCode)
        assertTrue(picker.isFinishing)
        val category = Robolectric.buildActivity(CategoryActivity::class.java, next).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(category, "Sunset") != null }
        assertEquals("Wall art", category.supportActionBar?.title)
    }
}
