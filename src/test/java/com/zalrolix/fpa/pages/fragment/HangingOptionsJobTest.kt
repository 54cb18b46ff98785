package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.initTemplate
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.time.Duration

/** The hanging options page of the running app: the options the server offers, a tapped one kept on the item by Continue. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class HangingOptionsJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    // Compose lays out what changed when it draws; the host draws nothing, so the test draws.
    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> v.draw(Canvas(Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888))).let { _ -> generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().toList() }
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun node(activity: Activity, text: String) =
        nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(25)
        }
    }

    private fun tap(activity: Activity, text: String) {
        generateSequence(node(activity, text)!!) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chosen() = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }.map { it.upsellKey }

    @Test
    fun aTappedOptionIsKeptOnTheItemByContinue() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        server.items["h-1"] = JSONObject().put("item_id", "h-1")
        val config = UCDConfigurations(itemId = "h-1", customerConfig = CustomConfig(CustomOptions(orientation = "portrait"), mutableListOf()))
        runBlocking { UCDTemplateRepository.insertTemplateAndConfig("", UCDTemplate(itemId = "h-1"), config, false) }
        val intent = Intent(app, HangingOptionsActivity::class.java).putExtra("itemId", "h-1").putExtra("upsellName", "hanging")
        val page = Robolectric.buildActivity(HangingOptionsActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // the page's on-resume effect loads the options the server offers for "hanging"
        idle { node(page, "Wire hanger") != null }
        tap(page, "Sawtooth hanger")
        tap(page, page.getString(R.string.TXT_NEXT_IT_CONTINUE))
        idle { runBlocking { UCDTemplateRepository.initTemplate("h-1") }; chosen().isNotEmpty() }
        assertEquals(listOf("sawtooth"), chosen())
    }
}
