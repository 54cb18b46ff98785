package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.DesignerActivity
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.FPASizeInfo
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.runBlocking
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The product page of the running app: it shows the design the server describes, and Continue makes the item and opens its designer. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProductPageJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() {
        server.stop()
        FPAUcdRepository.cleanTemplateCache()
    }

    /** Opens the art-print product page of [config], waits for its detail and taps Continue; returns the page started next. */
    private fun continueOn(config: PDPPageConfig): Intent? {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PDPActivity::class.java).putExtra("bundle_params", config)
        val activity = Robolectric.buildActivity(PDPActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val label = activity.getString(R.string.strContinue)
        idleUntil { node(activity, label) != null }
        assertEquals(1, server.log.count { it == "GET /fpa/fpa/pdp_detail" })

        generateSequence(node(activity, label)) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun continueOnAnArtPrintMakesTheItemAndOpensItsDesigner() {
        val next = continueOn(PDPPageConfig(id = "D8x10", name = "Bloom", designType = "art_prints", sourceKey = "art_prints"))
        assertEquals(DesignerActivity::class.java.name, next?.component?.className)
        val itemId = next?.getParcelableExtra<DesignerPageConfig>("bundle_params")?.itemId
        assertEquals("D8x10", server.items[itemId]?.getString("design_id"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start command's phone screen
    fun theBottomBarsQuantitySubtotalAndPriceAreWholeOnAPhone() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val pdp = PDPPageConfig(id = "D8x10", name = "Golden hour", sourceKey = "wall_art")
        val activity = Robolectric.buildActivity(PDPActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PDPActivity::class.java).putExtra("bundle_params", pdp))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(activity, "\$24.99") != null }
        // each text within the screen: not cut off at its edges (the bar was 600 dp wide)
        for (text in listOf(activity.getString(R.string.pdp_quantity), activity.getString(R.string.pdp_subtotal), "\$24.99")) {
            val n = node(activity, text)!!
            assertTrue(text, n.boundsInRoot.width >= n.size.width - 1)
        }
    }

    @Test
    fun anItemBeingChangedIsCheckedAndGoesToItsUpgradesWithoutANewItem() {
        val sizes = FPASizeInfo(listOf(FPASize("o1", "8x10", "8 x 10 in", "D8x10")))
        val config = UCDConfigurations(itemId = "i-6", customerConfig = CustomConfig(CustomOptions("o1")), fpaSize = sizes, currentSize = sizes.sizeList!![0])
        runBlocking { UCDTemplateRepository.updateFullData(UCDFullData(UCDTemplate(itemId = "i-6"), config)) }
        val next = continueOn(PDPPageConfig(id = "D8x10", itemId = "i-6", checkUpgrade = true, designType = "art_prints"))
        assertEquals(UpgradesActivity::class.java.name, next?.component?.className)
        assertEquals("i-6", next?.getParcelableExtra<UpgradesPageConfig>("bundle_params")?.id)
        assertEquals(0, server.log.count { it.endsWith("/fpa/fpa/create_item") })
    }
}
