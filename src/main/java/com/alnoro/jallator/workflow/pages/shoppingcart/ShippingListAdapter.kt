/*
 * Binds shipping rows from ShippingListItem objects into a RecyclerView. One layout is picked for
 * the whole adapter from the viewType given at construction, using a fixed table. Every layout is
 * bound through the same binding class, so each must contain the title, amount, shippingText and
 * shippingTextLayout views. Each bind renders all three strings as HTML.
 */
package com.alnoro.jallator.workflow.pages.shoppingcart

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.LayoutItemAdditionalShippingBinding
import com.zalrolix.utils.toVisibility

class ShippingListAdapter(dataList: List<ShippingListItem>, val viewType: Int) : RecyclerView.Adapter<ShippingListAdapter.ShippingViewHolder>() {

    /**
     * Replacing this list does not refresh the view by itself, because nothing here calls a notify
     * method.
     */
    var items: List<ShippingListItem>

    init {
        items = dataList
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShippingViewHolder, position: Int) {
        val info = items[position]

        holder.binding.title.text = Html.fromHtml(info.title)
        holder.binding.amount.text = Html.fromHtml(info.amount)
        holder.binding.shippingText.text = Html.fromHtml(info.shippingText)
        // The highlighted block's visibility is derived from whether shippingText is non-empty.
        holder.binding.shippingTextLayout.visibility = (info.shippingText.isNotEmpty()).toVisibility()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The adapter's own viewType is used here, not the parameter. For example, 1 gives the
        // order summary layout, while a key missing from the table, such as 5, falls back to the
        // default layout.
        val binding = LayoutItemAdditionalShippingBinding.bind(
                inflater.inflate(layoutIdByViewType[this.viewType] ?: R.layout.layout_item_additional_shipping, parent, false)
        )

        return ShippingViewHolder(binding.root, binding)
    }

    data class ShippingViewHolder(val itemView: View, val binding: LayoutItemAdditionalShippingBinding) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val layoutIdByViewType = mapOf(
                0 to R.layout.layout_item_additional_shipping_mc,
                1 to R.layout.layout_item_additional_shipping_order_summary,
                2 to R.layout.layout_item_additional_shipping_order_confirm,
                1000 to R.layout.layout_item_additional_shipping
        )
    }
}
