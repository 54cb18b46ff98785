package com.zalrolix.screens.mydeals.upsell.page

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDPersonalizeFragment
import android.view.ViewGroup
import org.robolectric.shadows.ShadowLooper
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.fragment.idleUntil
import com.zalrolix.screens.MDLoadingActivity
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.workflow.pages.upsell.LoadingActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivityV2
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeLoadingActivity
import com.zalrolix.calendar.workflow.pages.designphotobook.CALDesignPhotoBookActivity
import com.zalrolix.MyDealStatusManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.OrnamentFragment
import com.zalrolix.screens.mydeals.upsell.product.TileFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import start.StartCommandTest

/** A drawer deal for an ornament: MyDealsHelper opens MDUpsellActivity, which shows the ornament design page. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MDUpsellActivityTest {
    @Test
    fun theOrnamentDealShowsItsDesignPageWithQuantityAndNoThanks() {
        var skipped = false
        val listener = object : MyDealStatusManager.MyDealsStatusListener {
            override fun onUpsellSkipped(activity: FragmentActivity) { skipped = true }
        }
        val screen = openDeal("ornament", listener)

        val page = screen.upsellFragment as OrnamentFragment
        assertTrue(page.isAdded && page.view!!.isShown)
        assertTrue(screen.findViewById<Button>(R.id.button_purchase).isShown)

        screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("3", screen.findViewById<TextView>(R.id.choose_quantity).text.toString())

        screen.findViewById<TextView>(R.id.txt_nothanks).performClick()
        assertTrue(skipped)
    }

    @Test
    fun theTileDealShowsTheTileDesignPage() { // its layout's pager was a FrameLayout: the page crashed
        val page = openDeal("tile").upsellFragment as TileFragment
        assertTrue(page.isAdded && page.view!!.isShown && page.btnPurchase.isShown)
    }

    @Test
    fun theDrawersMyDealsListsTheServersDealsAndATapOpensTheDeal() {
        val server = StandInServer.start()
        try {
            val deal = tapDeal(dealsList(server), "Photo ornament")
            assertEquals(MDUpsellActivity::class.java.name, deal.component?.className)
            val page = Robolectric.buildActivity(MDUpsellActivity::class.java, deal).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            assertTrue(page.upsellFragment is OrnamentFragment)
        } finally {
            server.stop()
        }
    }

    /** The calendar deal goes through the app's loading page to the calendar's size page (its sizes the deal's), whose Next opens the editor. */
    @Test
    fun theCalendarDealOpensTheSizePageThroughTheLoadingPage() {
        val server = StandInServer.start()
        try {
            val loading = tapDeal(dealsList(server), "Wall calendar")
            assertEquals(LoadingActivity::class.java.name, loading.component?.className)
            val loadingPage = Robolectric.buildActivity(LoadingActivity::class.java, loading).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            idleUntil { shadowOf(loadingPage).peekNextStartedActivity() != null }
            val sizesLoading = Robolectric.buildActivity(CALCalendarSizeLoadingActivity::class.java, shadowOf(loadingPage).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            assertEquals(listOf("CAL12", "CAL18"), CALDeveloperPreferences.getSkus<CALSKU>().map { it.sku })
            val sizes = Robolectric.buildActivity(CALCalendarSizeActivityV2::class.java, shadowOf(sizesLoading).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            sizes.binding.nextButton.performClick()
            assertEquals(CALDesignPhotoBookActivity::class.java.name, shadowOf(sizes).nextStartedActivity.component?.className)
        } finally {
            server.stop()
        }
    }

    /** The drawer's My Deals with no deals held (DrawerActionRunnable 2): the loading page, then the deals list. */
    private fun dealsList(server: StandInServer): MyDealsListActivity {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        val loading = Robolectric.buildActivity(MDLoadingActivity::class.java, Intent(app, MDLoadingActivity::class.java)
            .putExtra("PARAM_FROM", MDUpsellFrom.DEALS_FROM_DRAWER)).setup().get()
        idleUntil { shadowOf(loading).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MyDealsListActivity::class.java, shadowOf(loading).nextStartedActivity).setup().get()
    }

    /** Taps the deal row labelled [name]; gives what it opened. */
    private fun tapDeal(list: MyDealsListActivity, name: String): Intent {
        val rows = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        ShadowLooper.idleMainLooper()
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        assertTrue(texts.toString(), texts.contains(name))
        rows.getChildAt(texts.indexOf(name)).performClick()
        return shadowOf(list).nextStartedActivity
    }

    @Test
    fun theDrawersHolidayCardsListTheServersTemplatesAndACardOpensItsPersonalizePage() {
        val server = StandInServer.start()
        try {
            StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
            // the drawer's holiday cards (DrawerActionRunnable 3): the intro first, then the card list
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            MyDealsHelper.startUpsellFlow(host, null, null)
            val intro = Robolectric.buildActivity(MDFullScreenImageActivity::class.java, shadowOf(host).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            (intro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as Button).performClick()
            val cards = Robolectric.buildActivity(MDHolidayCardActivity::class.java, shadowOf(intro).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            val list = cards.findViewById<ViewGroup>(android.R.id.content).let { (it.getChildAt(0) as ViewGroup).getChildAt(0) as ListView }
            idleUntil { list.adapter.count == 2 }
            assertEquals(listOf("HC1", "HC2"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

            // a tap opens the template's personalize page on its card
            list.performItemClick(null, 1, 1)
            ShadowLooper.idleMainLooper()
            val card = cards.supportFragmentManager.fragments.last() as MDPersonalizeFragment
            assertEquals("HC2", card.templateId)
        } finally {
            server.stop()
        }
    }

    private fun openDeal(type: String, listener: MyDealStatusManager.MyDealsStatusListener? = null): MDUpsellActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"$type","items":[{"sku":"S1","type":"$type"}]}"""), listener)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MDUpsellActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }
}
