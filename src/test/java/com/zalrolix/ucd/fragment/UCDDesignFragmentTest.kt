package com.zalrolix.ucd.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import com.zalrolix.ucd.repository.UpdateAssetObjectTask
import com.zalrolix.ucd.repository.historySize
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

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

    private fun <F : Fragment> open(fragment: F, key: String, itemId: String): F {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        fragment.arguments = Bundle().apply { putString(key, itemId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun store(itemId: String, vararg pages: UCDSubTemplate, calendar: Boolean = false) = runBlocking {
        UCDTemplateRepository.updateFullData(null)
        val config = UCDConfigurations(itemId = itemId, isCalendarProduct = calendar)
        UCDTemplateRepository.insertTemplateAndConfig("", UCDTemplate(itemId = itemId, subTemplates = pages.toList()), config, true)
    }

    @Test
    fun designerLoadsTheStoredDesignAndStepsThroughItsPages() {
        store(
            "item-7",
            UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, textObjects = listOf(TextObject(id = 5, subTemplateId = 0, text = "Hi"))),
            UCDSubTemplate(id = 1, webW = 500.0, webH = 400.0),
        )

        val designer = open(UCDDesignFragment(), "ITEM_ID", "item-7")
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

    @Test
    fun calendarDesignerShowsTheStoredPagesCoverFirstAndBackLast() {
        store("cal-1", UCDSubTemplate(id = 1, webW = 500.0, webH = 700.0), UCDSubTemplate(id = 2, webW = 500.0, webH = 700.0), UCDSubTemplate(id = 0, webW = 500.0, webH = 700.0))

        val designer = open(UCDCalendarDesignFragment(), "item_id", "cal-1")
        val grid = designer.view!!.findViewById<GridView>(R.id.grid_view)
        idle { (grid.adapter?.count ?: 0) > 1 }

        // The first cell adds photos; the pages follow with the cover first and the back last.
        val adapter = grid.adapter
        assertEquals(listOf(null, 0, 2, 1), (0 until adapter.count).map { (adapter.getItem(it) as UCDSubTemplate?)?.id })
    }

    @Test
    fun leavingAnEditedCalendarAsksToSaveAndDontSaveGoesBackToTheLoadedDesign() {
        val text = TextObject(id = 5, subTemplateId = 0, text = "2027")
        store("cal-2", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, textObjects = listOf(text)), calendar = true)
        val designer = open(UCDDesignFragment(), "ITEM_ID", "cal-2")
        idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }

        // The customer edits the page in the text editor, which adds an asset to it.
        designer.showEditTextView(text, true)
        runBlocking { UpdateAssetObjectTask(AssetsObject(id = 11, subTemplateId = 0), ObjectEditMode.Add, false).run() }
        fun assets() = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.assetObjects.orEmpty().map { it.id }
        assertEquals(listOf(11), assets())

        // Back closes the editor first; the next back asks about the unsaved changes.
        assertTrue(designer.onBackPressed())
        assertTrue(designer.onBackPressed())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(designer.getString(R.string.ucd_unsaved_changes_title), dialog.findViewById<TextView>(R.id.tv_title)?.text.toString())
        dialog.findViewById<View>(R.id.btn_no_thanks)!!.performClick()
        idle { assets().isEmpty() }

        assertEquals(emptyList<Int>(), assets())
        assertTrue(UCDUndoRedoManager.undoMap.values.all { it.isEmpty() })
    }
}
