package com.zalrolix.fpa.composeview.aiposter

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.fpa.pages.fragment.nodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The AI poster's full-screen zoom view, as the designer's zoom opens it on the poster's image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ZoomableImageTest {
    @After
    fun runOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theResetButtonShowsTheZoomIcon() {
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContentView(ComposeView(page).apply { setContent { ZoomableImage("http://127.0.0.1:9/poster.png") {} } })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, nodes(page.window.decorView).count { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Zoom") })
    }
}
