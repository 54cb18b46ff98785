package com.alnoro.jallator.workflow.pages.account

import android.content.Intent
import android.widget.ExpandableListView
import com.alnoro.jallator.workflow.pages.login.awaitAnswer
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.zalrolix.order.Order
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The order history: the signed-in customer's orders that the stand-in server holds, and an order's detail. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MyOrdersJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theHistoryListsTheAccountsOrdersAndOpensOne() {
        signInThroughPage(server)
        val app = RuntimeEnvironment.getApplication()
        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java, Intent(app, OrderHistoryActivity::class.java)).setup().get()
        awaitAnswer(server, "customer.get_orders")
        val list = history.findViewById<ExpandableListView>(R.id.purchased_list)
        val adapter = list.expandableListAdapter
        assertEquals(listOf("F1003", "F1001"), (0 until adapter.groupCount).map { (adapter.getGroup(it) as Order).orderId })

        list.expandGroup(0)
        list.performItemClick(list, 2, 1) // the first order's second item
        val detail = Robolectric.buildActivity(MyOrderDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        assertEquals("F1003", detail.title.toString())
    }
}
