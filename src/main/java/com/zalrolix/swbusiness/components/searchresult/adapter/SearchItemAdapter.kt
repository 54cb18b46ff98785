package com.zalrolix.swbusiness.components.searchresult.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.handler.SearchFoldedOverlayHandler
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import com.zalrolix.swbusiness.data.ProductItem

/**
 * The search result list: one row per product (its name). A tap hands the product to [onItemClick]
 * (SearchFoldedOverlayHandler kind 0); [foldedOverlayJson] is the server's folded-overlay list
 * (a JSON array of FoldedOverlayInfo) that [foldedOverlayFor] looks a product up in (kind 1).
 */
class SearchItemAdapter(var items: List<ProductItem> = emptyList()) :
    RecyclerView.Adapter<SearchItemAdapter.ViewHolder>() {

    var onItemClick: ((ProductItem) -> Unit)? = null
    var foldedOverlayJson: String? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** The folded overlay of the product with [productId], or null when the list has none for it. */
    fun foldedOverlayFor(productId: Int?): FoldedOverlayInfo? =
        SearchFoldedOverlayHandler(this, 1).invoke(productId) as FoldedOverlayInfo?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.productName
        val handler = SearchFoldedOverlayHandler(this, 0)
        holder.textView.setOnClickListener { handler.invoke(item) }
    }

    override fun getItemCount(): Int = items.size
}
