package com.zalrolix.screens.taldavia

import android.content.Intent
import android.widget.Button
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class TaldaviaActivityTest {
    @Test
    fun theInviteButtonOpensTheShareScreen() {
        // The Facebook SDK starts from its provider in the manifest, before any activity.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        val intent = Intent(RuntimeEnvironment.getApplication(), TaldaviaActivity::class.java).putExtra("fromPage", "home")
        val controller = Robolectric.buildActivity(TaldaviaActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.findViewById<Button>(R.id.btnShare).performClick()
        assertEquals("home", activity.fromPage)
        assertEquals(MDShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
