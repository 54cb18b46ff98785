package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.FPASizeInfo
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.time.Duration

/** The size page of the running app: the size tapped becomes the item's size (its design in that size is loaded). */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class SelectSizeJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() {
        server.stop()
        FPAUcdRepository.cleanTemplateCache()
    }

    /** Opens the size page of item i-6 (8 x 10 in, one more size [other] offered), taps [other] and Next; the server loads the size's design. */
    private fun pickSize(other: FPASize): Activity {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        val sizes = FPASizeInfo(listOf(FPASize("o1", "8x10", "8 x 10 in", "D8x10"), other))
        val config = UCDConfigurations(itemId = "i-6", customerConfig = CustomConfig(CustomOptions("o1")), fpaSize = sizes, currentSize = sizes.sizeList!![0])
        runBlocking { UCDTemplateRepository.updateFullData(UCDFullData(UCDTemplate(itemId = "i-6"), config)) }
        val intent = Intent(app, SelectSizeActivity::class.java).putExtra("bundle_params", SelectSizePageConfig("i-6"))
        val activity = Robolectric.buildActivity(SelectSizeActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity, other.optionName!!)
        tap(activity, activity.getString(R.string.TXT_NEXT_IT_CONTINUE))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null) break
            Thread.sleep(25)
        }
        assertEquals(1, server.log.count { it == "GET /fpa/fpa/change_template_size" })
        return activity
    }

    @Test
    fun theSizeTappedBecomesTheItemsSizeBeforeTheUpgradesOpen() {
        val activity = pickSize(FPASize("o2", "11x14", "11 x 14 in", "D11x14"))
        assertEquals(UpgradesActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals("11x14", UCDTemplateRepository.getConfigurations()?.currentSize?.optionKey)
        assertEquals("D11x14", server.items["i-6"]?.getString("design_id"))
    }

    @Test
    fun aSizeTheServerRefusesIsReportedAndThePageStays() {
        val activity = pickSize(FPASize("o3", "16x20", "16 x 20 in", "D16x20"))
        assertEquals("No design D16x20.", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("8x10", UCDTemplateRepository.getConfigurations()?.currentSize?.optionKey)
    }

    @Test
    fun aPageWhoseOneSlotTheServerSendsAsItselfLoadsWithThatSlot() {
        pickSize(FPASize("o4", "12x12", "12 x 12 in", "D12x12"))
        assertEquals(listOf(1), UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.photoObjects?.map { it.id })
    }
}
