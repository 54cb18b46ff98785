package com.zalrolix.screens.mydeals.upsell.product.journal.page

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.common.MDCart
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager
import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import start.StartCommandTest

/** A journal deal opens its design page in MDUpsellActivity; the caption and quantity set there make the cart item. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class JournalFragmentTest {
    @Test
    fun theJournalCaptionAndQuantitySetOnThePageGoIntoTheCartItem() {
        onJournalDeal("t1", "My Journal") { screen, item ->
            val front = journalView(screen.upsellFragment as JournalFragment, 0)
            assertEquals("My Journal", front.captionView.text.toString())

            front.captionView.performClick()
            val editor = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(editor).view as EditText).setText("Our trip")
            editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
            screen.findViewById<View>(R.id.button_purchase).performClick()

            assertEquals(3, item.getSkuQuantity("J1"))
            assertEquals("Our trip", JSONObject(item.designInfo).getJSONArray("captions").getJSONObject(0).getString("str"))
        }
    }

    @Test
    fun captionTextLeftUnappliedIsWarnedOfAndProceedingSavesTheTemplateText() {
        onJournalDeal("t2", "Notes") { screen, item ->
            journalView(screen.upsellFragment as JournalFragment, 0).captionView.performClick()
            (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as EditText).setText("Half typed")
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
            screen.findViewById<View>(R.id.button_purchase).performClick()
            assertEquals(0, item.getSkuQuantity("J1"))

            val warning = ShadowDialog.getLatestDialog() as AlertDialog
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, item.getSkuQuantity("J1"))
            assertEquals("Notes", JSONObject(item.designInfo).getJSONArray("captions").getJSONObject(0).getString("str"))
        }
    }

    /** The journal view of the pager page showing that side. */
    private fun journalView(page: JournalFragment, side: Int): JournalView {
        shadowOf(Looper.getMainLooper()).idle()
        for (i in 0 until page.viewPager.childCount) {
            val view = (page.viewPager.getChildAt(i) as ViewGroup).findViewById<ViewGroup>(R.id.photo_view_layout).getChildAt(0)
            if (view is JournalView && view.tag == side) return view
        }
        throw AssertionError("no journal view of side $side")
    }

    /**
     * Opens a journal deal of sku J1 on a template (its front caption's default text) for an order
     * photo, the upsell's cart item, and runs the steps on its screen.
     */
    private fun onJournalDeal(templateId: String, defaultText: String, steps: (MDUpsellActivity, MDCart.MDCartItem) -> Unit) {
        val item = MDCart.MDCartItem().apply { itemId = "P1" }
        MDCart.getInstance().addItem(item)
        MDUpsellManager.getInstance().addUpsellItem(item)
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"journal","items":[{"sku":"J1","template_id":"$templateId"}],
                "journal_templates":{"$templateId":{"front":{"text_slot":[{"name":"title","default_text":"$defaultText"}]}}}}"""), null)
            val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, shadowOf(host).nextStartedActivity)
            controller.get().setTheme(R.style.AppTheme)
            steps(controller.setup().get(), item)
        } finally {
            MDCart.getInstance().removeItem(item)
            MDUpsellManager.getInstance().upsellItems.clear()
            JournalItemManager.getInstance().clear()
        }
    }
}
