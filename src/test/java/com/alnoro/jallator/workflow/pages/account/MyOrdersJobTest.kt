package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.alnoro.jallator.workflow.pages.home.FeedbackCancelOrderQuestionActivity
import com.alnoro.jallator.workflow.pages.home.WebViewActivity
import com.alnoro.jallator.workflow.pages.login.awaitAnswer
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.jallator.workflow.pages.reviewphoto.ReviewPhotoActivity
import com.alnoro.standin.StandInServer
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.order.Order
import com.zalrolix.photoart.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import start.StartCommandTest

/** The order history: the signed-in customer's orders that the stand-in server holds, and an order's detail. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MyOrdersJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private lateinit var history: OrderHistoryActivity

    /** The signed-in customer's history, its orders each opened; [from] the page that opened it (its extras). */
    private fun history(from: Intent.() -> Unit = {}): ExpandableListView {
        signInThroughPage(server)
        val app = RuntimeEnvironment.getApplication()
        history = Robolectric.buildActivity(OrderHistoryActivity::class.java, Intent(app, OrderHistoryActivity::class.java).apply(from)).setup().get()
        awaitAnswer(server, "customer.get_orders")
        val list = history.findViewById<ExpandableListView>(R.id.purchased_list)
        (0 until list.expandableListAdapter.groupCount).forEach { list.expandGroup(it) }
        return list
    }

    /** The detail of the [order]th order's [item]th item, as a tap on its row opens it. */
    private fun detail(list: ExpandableListView, order: Int, item: Int): MyOrderDetailActivity = detailScreen(list, order, item).get()

    /** The same detail, with the controller that runs its life cycle. */
    private fun detailScreen(list: ExpandableListView, order: Int, item: Int): ActivityController<MyOrderDetailActivity> {
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(order, item)), 1)
        return Robolectric.buildActivity(MyOrderDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup()
    }

    /** The shown row whose label reads [text]. */
    private fun row(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v.parent as View
        if (v is ViewGroup) for (i in 0 until v.childCount) row(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The row of the cancel reason [id]. */
    private fun reason(v: View, id: String): View? {
        if ((v.tag as? JSONObject)?.optString("id") == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) reason(v.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun <T : Activity> open(cls: Class<T>, from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun theHistoryListsTheAccountsOrdersAndOpensOne() {
        val list = history()
        val adapter = list.expandableListAdapter
        assertEquals(listOf("F1003", "F1001"), (0 until adapter.groupCount).map { (adapter.getGroup(it) as Order).orderId })
        assertEquals("F1003", detail(list, 0, 1).title.toString()) // the first order's second item
    }

    @Test
    fun myOrderIsLateTellsTheDayEachOrderShouldArriveBy() {
        // as Contact us's "My order is late" opens the history
        val list = history { putExtra("select_order_state", "reprint").putExtra("from_where", "from_contact_us") }
        val messages = listOf(0, 1).map { order -> // F1003 printing, F1001 shipped
            list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(order, 0)), 1)
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        }
        assertEquals(listOf("2026-12-08.", "2026-11-09."), messages.map { it.substringAfterLast(' ') })
    }

    @Test
    fun aPrintingOrderIsCancelledWithAReasonAndAShippedOneIsOfferedNoCancel() {
        val list = history()
        val cancel = getString(R.string.TXT_CANCEL_MY_ORDER)
        assertNull(row(detail(list, 1, 1).window.decorView, cancel)) // F1001 has shipped
        val printing = detail(list, 0, 0)
        row(printing.window.decorView, cancel)!!.performClick()
        val reasons = open(FeedbackCancelOrderQuestionActivity::class.java, printing)
        // the reason "Ordered by mistake" (202): the server's list, or the app's own without one
        reason(reasons.window.decorView, "202")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitAnswer(server, "selfservice.cancel_order")
        assertTrue(reasons.isFinishing)
        val order = (0 until server.catalog.getJSONArray("orders").length()).map { server.catalog.getJSONArray("orders").getJSONObject(it) }
            .first { it.getString("orderID") == "F1003" }
        assertEquals(9, order.getInt("state"))
        assertEquals("202", order.getString("cancel_reason"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoBooksPreviewShowsTheOrdersReviewPhotos() {
        val book = detail(history(), 1, 0) // F1001's photo book
        row(book.window.decorView, getString(R.string.TXT_PREVIEW))!!.performClick()
        val photos = open(ReviewPhotoActivity::class.java, book)
        awaitAnswer(server, "customer.get_printable_photos")
        assertEquals(listOf("beach.jpg", "dunes.jpg", "harbour.jpg"), photos.photos.map { (it as Photo).path.substringAfterLast('/') })
        // the grid shows each photo's image as the server serves it (one colour each)
        val served = photos.photos.map { URL((it as Photo).thumbPath).openStream().use(BitmapFactory::decodeStream).getPixel(0, 0) }
        val grid = photos.findViewById<ViewGroup>(R.id.grid)
        fun shown() = (0 until grid.childCount).map { ((grid.getChildAt(it) as ImageView).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) }
        for (i in 0 until 100) if (shown() != served) awaitAnswer(server, "/albums/AL1001/")
        assertEquals(served, shown())
    }

    @Test
    fun theRetryAPhotoReviewWasAskedForIsDroppedWhenTheReviewCloses() {
        // the server has the photos not ready and asks for another try in 30 s
        server.method("customer.get_printable_photos") { _, _ -> StandInServer.error(1, "The photos are being prepared.").put("next_request", 30) }
        val book = detailScreen(history(), 1, 0) // F1001's photo book
        row(book.get().window.decorView, getString(R.string.TXT_PREVIEW))!!.performClick()
        val review = Robolectric.buildActivity(ReviewPhotoActivity::class.java, shadowOf(book.get()).nextStartedActivity).also { book.pause() }.setup()
        awaitAnswer(server, "customer.get_printable_photos")
        // the customer goes back before the 30 s are up
        review.pause()
        book.resume()
        review.stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        Thread.sleep(500)
        assertTrue(server.awaitIdle(50, 5_000))
        assertEquals(1, server.log.count { it.contains("customer.get_printable_photos") })
    }

    /** The texts of the shown text views below [v]. */
    private fun texts(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theInvoicesShowTheOrdersNumbersDatesItemsAndTotals() {
        val list = history()
        val invoices = listOf(1, 0).mapIndexed { i, order -> // F1001, then F1003
            val detail = detail(list, order, 0)
            row(detail.window.decorView, getString(R.string.TXT_VIEW_INVOICE))!!.performClick()
            val invoice = open(OrderSummaryActivity::class.java, detail)
            awaitAnswer(server, "customer.get_order", i + 1)
            texts(invoice.window.decorView)
        }
        assertTrue(invoices[0].toString(), invoices[0].containsAll(listOf("#F1001", "2026-11-02", "Photo book", "4x6 prints", "24", "\$36.95")))
        assertTrue(invoices[1].toString(), invoices[1].containsAll(listOf("#F1003", "2026-12-01", "16 x 20 in wall art", "5x7 prints", "\$55.93")))
    }

    @Test
    fun anInvoiceRowsCountStandsApartFromItsCaption() {
        val detail = detail(history(), 0, 0) // F1003's wall art
        row(detail.window.decorView, getString(R.string.TXT_VIEW_INVOICE))!!.performClick()
        val invoice = open(OrderSummaryActivity::class.java, detail)
        awaitAnswer(server, "customer.get_order")
        val count = invoice.findViewById<TextView>(R.id.lbCommonCount)
        val caption = invoice.findViewById<TextView>(R.id.lblCommonSizeTitle)
        assertEquals(listOf("1", "16 x 20 in wall art"), listOf(count.text.toString(), caption.text.toString()))
        assertTrue((caption.parent as View).left > count.right)
    }

    @Test
    fun aShippedOrdersTrackingPageShowsItsEvents() {
        val book = detail(history(), 1, 0) // F1001 has shipped
        row(book.window.decorView, getString(R.string.TXT_TRACK_MY_ORDER))!!.performClick()
        val page = open(WebViewActivity::class.java, book)
        shadowOf(Looper.getMainLooper()).idle()
        val url = shadowOf(page.findViewById<ViewGroup>(R.id.activity_webview_content).findWebView()).lastLoadedUrl
        // the page the web view loads (Robolectric's web view fetches none)
        val text = URL(url).readText()
        assertTrue(text, listOf("1Z4F10010001", "F1001", "Picked up by the carrier", "Out for delivery").all { text.contains(it) })
    }

    private fun View.findWebView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findWebView() } }

    private fun getString(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
