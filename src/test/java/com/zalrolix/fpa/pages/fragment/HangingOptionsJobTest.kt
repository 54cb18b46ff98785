package com.zalrolix.fpa.pages.fragment

import android.content.Intent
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
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The hanging options page of the running app: the options the server offers, a tapped one kept on the item by Continue, which asks a customer not signed in to sign in. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class HangingOptionsJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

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
        idleUntil { node(page, "Wire hanger") != null }
        tap(page, "Sawtooth hanger")
        tap(page, page.getString(R.string.TXT_NEXT_IT_CONTINUE))
        idleUntil { runBlocking { UCDTemplateRepository.initTemplate("h-1") }; chosen().isNotEmpty() }
        assertEquals(listOf("sawtooth"), chosen())
        // a customer not signed in is asked to sign in before the item goes to the cart
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
