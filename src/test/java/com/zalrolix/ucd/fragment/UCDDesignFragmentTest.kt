package com.zalrolix.ucd.fragment

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The template designer (UCDDesignFragment). No screen of the app opens it yet (its host is in no
 * file), so it is hosted here the way a host would: a plain activity with the ITEM_ID argument.
 * It registers with EventBus, which needs the EventBus Android library (org.greenrobot:eventbus AAR).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class UCDDesignFragmentTest {

    private fun idle(until: () -> Boolean) {
        repeat(100) {
            if (until()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openDesigner(itemId: String): UCDDesignFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = UCDDesignFragment().apply { arguments = Bundle().apply { putString("ITEM_ID", itemId) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun designerLoadsTheStoredDesignAndStepsThroughItsPages() {
        val pages = listOf(
            UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, textObjects = listOf(TextObject(id = 5, subTemplateId = 0, text = "Hi"))),
            UCDSubTemplate(id = 1, webW = 500.0, webH = 400.0),
        )
        runBlocking {
            UCDTemplateRepository.updateFullData(null)
            UCDTemplateRepository.insertTemplateAndConfig("", UCDTemplate(itemId = "item-7", subTemplates = pages), UCDConfigurations(itemId = "item-7"), true)
        }

        val designer = openDesigner("item-7")
        idle { designer.designView != null }

        // The stored design is the one being designed, drawn in the design container under its title.
        assertEquals("item-7", UCDTemplateRepository.getCurrentTemplate()?.itemId)
        assertEquals(listOf(0, 1), designer.viewModel.fullData.value?.ucdTemplate?.subTemplates?.map { it.id })
        assertNotNull(designer.binding.designContainer.findViewById(R.id.ucd_design_view))
        assertEquals(designer.getString(R.string.ucd_design_your) + " " + designer.getString(R.string.ucd_product_design), designer.toolbar?.title)

        // The next arrow goes to the second page; the previous arrow back to the first.
        designer.binding.swipeNext.performClick()
        assertEquals(1, designer.getCurrentSubTemplateId())
        designer.binding.swipePrevious.performClick()
        assertEquals(0, designer.getCurrentSubTemplateId())
    }
}
