package com.alnoro.jallator.workflow.pages.shoppingcart

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ShippingListAdapterTest {
    @Test
    fun orderSummaryShippingLinesShowTitleAmountAndOnlyNonEmptyShippingText() {
        val adapter = ShippingListAdapter(
            listOf(ShippingListItem("Canvas <b>2</b>", "Free shipping", "$9.99"), ShippingListItem("Mug", "", "$4.99")), 1)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val rows = (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }.itemView
        }
        assertEquals(2, adapter.itemCount)
        assertEquals("Canvas 2", rows[0].findViewById<TextView>(R.id.title).text.toString())
        assertEquals("$9.99", rows[0].findViewById<TextView>(R.id.amount).text.toString())
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.shippingTextLayout).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.shippingTextLayout).visibility)
    }
}
