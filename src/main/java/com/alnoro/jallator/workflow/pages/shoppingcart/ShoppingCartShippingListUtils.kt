package com.alnoro.jallator.workflow.pages.shoppingcart

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The shipping lines of a cart summary (order summary, order confirmation). When the summary
 * carries a list of shipping lines, the list shows them (one row layout per screen, picked by
 * viewType) and takes the place of the single shipping row and its arrival-time line; without
 * one, the list is hidden and the single row stays.
 */
object ShoppingCartShippingListUtils {

    @JvmStatic
    fun bindShippingList(
        recyclerView: RecyclerView?,
        shippingList: List<ShippingListItem>?,
        shippingContainer: View?,
        arriveTimeView: View?,
        viewType: Int
    ) {
        recyclerView ?: return
        if (shippingList.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            shippingContainer?.visibility = View.VISIBLE
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = ShippingListAdapter(shippingList, viewType)
        recyclerView.visibility = View.VISIBLE
        shippingContainer?.visibility = View.GONE
        arriveTimeView?.visibility = View.GONE
    }
}
