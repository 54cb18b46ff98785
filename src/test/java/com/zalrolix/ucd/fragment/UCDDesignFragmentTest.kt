package com.zalrolix.ucd.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.manager.FPAInitManager
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import com.zalrolix.ucd.repository.UpdateAssetObjectTask
import com.zalrolix.ucd.repository.historySize
import com.zalrolix.ucd.view.BaseUCDView
import com.zalrolix.ucd.view.UCDPhotoView
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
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
        repeat(200) {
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

    private fun store(itemId: String, vararg pages: UCDSubTemplate, calendar: Boolean = false, customColors: Boolean = false) = runBlocking {
        UCDTemplateRepository.updateFullData(null)
        val config = UCDConfigurations(itemId = itemId, isCalendarProduct = calendar, isCustomColorDesign = customColors)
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
    fun calendarDesignerShowsThePagesAgainWhenItsViewIsRebuilt() {
        store("cal-4", UCDSubTemplate(id = 1, webW = 500.0, webH = 700.0), UCDSubTemplate(id = 2, webW = 500.0, webH = 700.0), UCDSubTemplate(id = 0, webW = 500.0, webH = 700.0))
        val designer = open(UCDCalendarDesignFragment(), "item_id", "cal-4")
        idle { (designer.view!!.findViewById<GridView>(R.id.grid_view).adapter?.count ?: 0) > 1 }

        // Leaving the designer and coming back (detach, then attach) builds a new view; its grid shows the pages again.
        designer.parentFragmentManager.beginTransaction().detach(designer).commitNow()
        designer.parentFragmentManager.beginTransaction().attach(designer).commitNow()
        val grid = designer.view!!.findViewById<GridView>(R.id.grid_view)
        idle { (grid.adapter?.count ?: 0) > 1 }

        assertEquals(listOf(null, 0, 2, 1), grid.adapter?.let { a -> (0 until a.count).map { (a.getItem(it) as UCDSubTemplate?)?.id } })
    }

    @Test
    fun calendarPhotoDraggedOntoAnotherSwapsThemInTheDesign() {
        fun photo(id: Int, x: Double, file: String) = PhotoObject(id = id, subTemplateId = 2, x = x, y = 0.0, w = 250.0, h = 400.0, file = file)
        store("cal-3", UCDSubTemplate(id = 2, webW = 500.0, webH = 400.0, photoObjects = listOf(photo(1, 0.0, "a.png"), photo(2, 250.0, "b.png"))))
        val designer = open(UCDCalendarDesignFragment(), "item_id", "cal-3")
        val grid = designer.view!!.findViewById<GridView>(R.id.grid_view)
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        idle { views(grid).filterIsInstance<UCDPhotoView>().size == 2 && views(grid).filterIsInstance<UCDPhotoView>().all { it.width > 0 } }

        // The customer presses the first photo until the drag starts, then drops it on the second.
        val page = views(grid).filterIsInstance<BaseUCDView>().single()
        val (first, second) = views(page).filterIsInstance<UCDPhotoView>()
        fun touch(action: Int, on: View) = page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, on.left + on.width / 2f, on.top + on.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, first)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        touch(MotionEvent.ACTION_MOVE, second)
        touch(MotionEvent.ACTION_UP, second)
        fun files() = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.photoObjects?.map { it.file }
        idle { files() == listOf("b.png", "a.png") }

        assertEquals(listOf("b.png", "a.png"), files())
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

    @Test
    fun topBarUndoAndRedoStepThroughTheDesignHistory() {
        store("item-8", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, assetObjects = listOf(AssetsObject(id = 3, subTemplateId = 0, isLogo = 1))))
        val designer = open(UCDDesignFragment(), "ITEM_ID", "item-8")
        idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }
        val bar = designer.binding.menuBar.binding
        fun logo() = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.assetObjects?.single()?.signedUrl

        // The loaded design has nothing to undo; a logo placed on the page (UpdateAssetObjectTask) can be.
        assertEquals(View.VISIBLE, designer.binding.menuBar.visibility)
        assertFalse(bar.groupUndo.isEnabled)
        designer.viewModel.applyObjectEdit(AssetsObject(id = 3, subTemplateId = 0, isLogo = 1, signedUrl = "https://example.invalid/l.png"), ObjectEditMode.Update, false)
        idle { bar.groupUndo.isEnabled }

        bar.groupUndo.performClick()
        idle { logo() == null }
        assertEquals(null, logo())
        assertTrue(bar.groupRedo.isEnabled)

        bar.groupRedo.performClick()
        idle { logo() != null }
        assertEquals("https://example.invalid/l.png", logo())
        assertFalse(bar.groupRedo.isEnabled)
    }

    @Test
    fun topBarAddTextAddsAnEmptyTextBoxToThePageAndOpensItsEditor() {
        store("item-9", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, textObjects = listOf(TextObject(id = 5, subTemplateId = 0, text = "Hi"))))
        val designer = open(UCDDesignFragment(), "ITEM_ID", "item-9")
        idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }

        designer.binding.menuBar.binding.groupAddText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.performClick()
        fun texts() = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.textObjects.orEmpty()
        idle { texts().size == 2 }

        val added = texts().last()
        assertEquals(6, added.id)
        assertEquals(250.0, added.w)
        assertEquals(View.VISIBLE, designer.binding.editText.visibility)
        assertEquals(6, designer.binding.editText.textObject?.id)
    }

    @Test
    fun editPanelColourSwatchSetsThePageBackground() {
        store("item-10", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, backgroundColors = "FFFFFF|FF0000"), customColors = true)
        val designer = open(UCDDesignFragment(), "ITEM_ID", "item-10")
        idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }

        // The front row of the edit-design panel offers the page's colours; the customer taps the red one.
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val selector = views(designer.binding.editDesign).filterIsInstance<ComposeView>().single()
        idle { selector.childCount > 0 }
        fun clickable(n: SemanticsNode): List<SemanticsNode> = listOfNotNull(n.takeIf { SemanticsActions.OnClick in n.config }) + n.children.flatMap { clickable(it) }
        val swatches = clickable((selector.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        assertEquals(2, swatches.size)
        swatches[1].config[SemanticsActions.OnClick].action!!.invoke()
        fun pageColour() = (designer.designView!!.getChildAt(0).background as android.graphics.drawable.ColorDrawable).color
        idle { pageColour() == 0xFFFF0000.toInt() }

        assertEquals("FF0000", UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.backgroundColor)
        assertEquals(0xFFFF0000.toInt(), pageColour())
    }

    @Test
    fun topBarAddLogoUploadsThePickedPhotoIntoThePagesLogo() {
        val server = StandInServer.start()
        try {
            AppInfo.setServer(SERVER_KIND.CUSTOM, server.url())
            ApiClient.setGsonConverterFactory(FPAInitManager.getGsonFactory())
            store("item-11", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, assetObjects = listOf(AssetsObject(id = 3, subTemplateId = 0, isLogo = 1))))
            val designer = open(UCDDesignFragment(), "ITEM_ID", "item-11")
            idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }

            // Add Logo opens the photo picker; the photo picked there is uploaded and shown in the page's logo.
            designer.binding.menuBar.binding.groupAddLogo.performClick()
            val picker = shadowOf(designer.requireActivity()).peekNextStartedActivityForResult()
            val file = java.io.File(designer.requireContext().cacheDir, "logo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            shadowOf(designer.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            fun logo() = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.assetObjects?.single()?.signedUrl
            idle { logo() != null }

            assertEquals(server.url() + "/photos/item-11/A1/logo.png", logo())
        } finally {
            server.stop()
        }
    }

    @Test
    fun qrEditorOpensForACodeWithNoLogoColour() {
        val qr = AssetsObject(id = 4, subTemplateId = 0, isQrCode = true, qrCodeText = "hello")
        store("item-12", UCDSubTemplate(id = 0, webW = 500.0, webH = 400.0, assetObjects = listOf(qr)))
        val designer = open(UCDDesignFragment(), "ITEM_ID", "item-12")
        idle { designer.designView != null && UCDTemplateRepository.historySize > 0 }

        // A code with no logo colour opens in the editor with its text; its colour circle keeps its colour.
        designer.showEditQrCode(qr)

        assertEquals(View.VISIBLE, designer.binding.editQrCode.visibility)
        assertEquals("hello", designer.binding.editQrCode.binding.etText.text.toString())
    }
}
