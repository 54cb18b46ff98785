package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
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
import java.time.Duration

/** The choose-your-design page of the running app: the sections the server lists, a tapped one opens its category page. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class ChooseDesignJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aSectionTheServerListsOpensItsCategoryPage() {
        server.path("/fpa/fpa/choose_your_design") { _, _ ->
            JSONArray().put(JSONObject().put("data", JSONObject().put("sectionKey", "pet_portraits").put("sectionTitle", "Pets").put("categoryCode", "pets")))
        }
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseYourDesignActivity::class.java)
        val picker = Robolectric.buildActivity(ChooseYourDesignActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (node(picker, "Pets") != null) break
            Thread.sleep(25)
        }
        val pets = node(picker, "Pets")!!
        generateSequence(pets) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(picker).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next?.component?.className)
        assertEquals(CategoryPageConfig(SectionCategory(sectionKey = "pet_portraits", sectionTitle = "Pets", categoryCode = "pets"), true),
            next.getParcelableExtra<CategoryPageConfig>("bundle_params"))
        assertTrue(picker.isFinishing)
    }
}
