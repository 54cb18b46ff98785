package com.zalrolix.screens.mydeals.upsell.page

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.content.DialogInterface
import com.zalrolix.views.SizeAndCountPickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.zalrolix.MyDealStatusManager
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.fragment.ShoppingCartActionDispatcher
import com.zalrolix.fpa.pages.fragment.ShoppingCartFragment
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.database.UCDTemplateLocalDataSource
import com.zalrolix.ucd.repository.UCDMyDealsTemplateData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.setMyDealsUcdTemplateData
import com.zalrolix.ucd.view.UCDEditTextView
import com.zalrolix.views.AddAnotherDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import start.StartCommandTest

/**
 * A My Deals designed item loaded for editing opens MDUUCDActivity; Add to Cart offers another,
 * and no thanks takes the deals flow to the checkout.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MDUUCDActivityTest {
    @Test
    fun addToCartThenNoThanksToAnotherChecksOut() {
        var checkedOut = false
        MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
            override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) { checkedOut = true }
        })
        UCDTemplateRepository.setMyDealsUcdTemplateData(UCDMyDealsTemplateData("item-1", null, "cart-1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(MDUUCDActivity.startForEditedItem(host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MDUUCDActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MDUUCDActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()
        assertEquals("item-1", screen.itemId)

        // the quantity: the count picker's OK takes the count (it crashed on the picker's missing size)
        node(screen.window.decorView, screen.getString(R.string.qty) + ": 1")!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        val picker = screen.designerFragment.childFragmentManager.fragments.single() as SizeAndCountPickerDialog
        picker.requireArguments().putInt("count", 3)
        (picker.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(3, screen.designerFragment.count)

        val addToCart = node(screen.window.decorView, screen.getString(R.string.ucd_add_to_cart))!!
        addToCart.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        val offer = ShadowDialog.getLatestDialog() as AddAnotherDialog
        assertTrue(offer.isShowing)

        offer.findViewById<View>(R.id.add_another_close).performClick()
        assertTrue(checkedOut)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aTapOnThePreviewOpensTheDesignerAndBackReturnsToThePage() {
        UCDTemplateRepository.setMyDealsUcdTemplateData(UCDMyDealsTemplateData("item-2", null, null))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MDUUCDActivity.startForEditedItem(host)
        val controller = Robolectric.buildActivity(MDUUCDActivity::class.java, shadowOf(host).nextStartedActivity)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()

        val card = firstClickable(screen.window.decorView)!! // the preview card comes first on the page
        card.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals("item-2", screen.designer!!.itemId)

        screen.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.designer == null && !screen.isFinishing)
    }

    /** A deal's item in the cart: its Edit loads the item's template from the server, opens its page, and the designer shows that template. */
    @Test
    fun theCartsEditOfADealsItemOpensItsPageAndTheDesignerShowsTheServersTemplate() {
        val server = StandInServer.start()
        try {
            val (screen, itemId) = editTheDealsItemInTheCart(server)
            assertTrue(server.log.toString(), server.log.any { it.contains("change_template_size") })
            assertEquals(itemId, screen.designer!!.itemId)
            assertEquals(itemId, screen.designer!!.designViewModel.fullData.value?.ucdTemplate?.itemId)
        } finally {
            UCDTemplateRepository.setMyDealsUcdTemplateData(null)
            server.stop()
        }
    }

    /** In the designer of a deal's item, the template's text is changed in the text editor, undone and redone from the menu bar. */
    @Test
    fun theDesignersTextChangedIsUndoneAndRedone() {
        val server = StandInServer.start()
        try {
            val designer = editTheDealsItemInTheCart(server).first.designer!!
            fun shown() = views(designer.ucdDesignView!!).filterIsInstance<TextView>().singleOrNull()?.text?.toString()
            idle { shown() != null }
            assertEquals("Golden hour", shown())

            views(designer.ucdDesignView!!).filterIsInstance<TextView>().single().performClick()
            ShadowLooper.idleMainLooper()
            val editor = designer.binding.editPanel.getChildAt(0) as UCDEditTextView
            editor.binding.textEdit.setText("Sunny days")
            editor.binding.doneText.performClick()
            idle { shown() == "Sunny days" }
            assertEquals("Sunny days", shown())

            node(designer.requireView(), designer.getString(R.string.ucd_top_menu_undo))!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle { shown() == "Golden hour" }
            assertEquals("Golden hour", shown())

            node(designer.requireView(), designer.getString(R.string.ucd_top_menu_redo))!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle { shown() == "Sunny days" }
            assertEquals("Sunny days", shown())
        } finally {
            UCDTemplateRepository.setMyDealsUcdTemplateData(null)
            server.stop()
        }
    }

    /**
     * Signed in, a deal's item made at the server is put in the cart as the deals flow puts it; the cart's Edit
     * opens its page, and a tap on the preview opens the designer on it. Gives the page and the item's id.
     */
    private fun editTheDealsItemInTheCart(server: StandInServer): Pair<MDUUCDActivity, String> {
        signInThroughPage(server)
        val itemId = runBlocking { FPAUcdRepository.createItem(CreateItemParams(designId = "D8x10")) }.itemId!!
        UCDTemplateRepository.setMyDealsUcdTemplateData(UCDMyDealsTemplateData(itemId, "{\"deal\":\"frame\"}", "R1"))
        runBlocking { FPAUcdRepository.addUcdMyDealsDataToCart("my_deals") }
        UCDTemplateRepository.setMyDealsUcdTemplateData(null)
        // in the cart, the device keeps no copy of its template
        runBlocking { UCDTemplateLocalDataSource.addTemplateToCart(itemId); UCDTemplateLocalDataSource.removeInCartLocalProject(); UCDTemplateRepository.updateFullData(null) }

        val cart = Robolectric.buildActivity(ShoppingCartActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity::class.java))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val cartPage = cart.supportFragmentManager.findFragmentById(R.id.fragment_content) as ShoppingCartFragment
        val viewModel = ViewModelProvider(cartPage, ShoppingCartActionDispatcher(cartPage, 0).invoke() as ViewModelProvider.Factory)[ShoppingCartViewModel::class.java]
        idle { runCatching { viewModel.cartData.items.isNotEmpty() }.getOrDefault(false) }
        val line = viewModel.cartData.items.single { it.itemId == itemId }
        assertEquals("R1", line.realCartItemId)

        viewModel.editItemForUcdMyDeals(cart, line)
        idle { shadowOf(cart).peekNextStartedActivity() != null }
        val started = shadowOf(cart).nextStartedActivity
        assertEquals(MDUUCDActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(MDUUCDActivity::class.java, started).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        firstClickable(screen.window.decorView)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle { screen.designer?.ucdDesignView != null }
        return screen to itemId
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun idle(until: () -> Boolean) {
        repeat(200) {
            if (until()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun firstClickable(v: View): SemanticsNode? {
        if (v is ViewRootForTest) {
            fun find(n: SemanticsNode): SemanticsNode? {
                if (n.config.getOrNull(SemanticsActions.OnClick) != null) return n
                for (c in n.children) find(c)?.let { return it }
                return null
            }
            find(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) firstClickable(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun node(v: View, text: String): SemanticsNode? {
        if (v is ViewRootForTest) {
            fun find(n: SemanticsNode): SemanticsNode? {
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                    n.config.getOrNull(SemanticsActions.OnClick) != null) return n
                if (n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) return n
                for (c in n.children) find(c)?.let { return it }
                return null
            }
            find(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) node(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
