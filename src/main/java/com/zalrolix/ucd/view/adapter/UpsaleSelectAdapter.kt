package com.zalrolix.ucd.view.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.ucd.model.UpsellProduct

/**
 * The products of the select-upsale dialog, one row each (title and price). The product whose
 * pdId is [cartPdId] starts chosen; a tap chooses another and tells onItemSelected.
 */
class UpsaleSelectAdapter(private val cartPdId: String?) :
    ListAdapter<UpsellProduct, UpsaleSelectAdapter.ProductHolder>(DIFF) {

    /** The chosen product; null until one is chosen or matches the cart's. */
    var selectedSaItem: UpsellProduct? = null
        private set

    var onItemSelected: ((UpsellProduct?) -> Unit)? = null

    class ProductHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun submitList(list: List<UpsellProduct>?) {
        if (selectedSaItem == null) {
            selectedSaItem = list?.firstOrNull { it.pdId != null && it.pdId == cartPdId }
        }
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        val textView = TextView(parent.context)
        val padding = DeviceUtil.dipToPixels(12f)
        textView.setPadding(padding, padding, padding, padding)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ProductHolder(textView)
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = getItem(position)
        holder.textView.text = listOfNotNull(product.title, product.price).joinToString("  ")
        holder.textView.isSelected = product == selectedSaItem
        holder.textView.alpha = if (product == selectedSaItem) 1f else 0.6f
        holder.textView.setOnClickListener {
            selectedSaItem = product
            notifyDataSetChanged()
            onItemSelected?.invoke(product)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<UpsellProduct>() {
            override fun areItemsTheSame(oldItem: UpsellProduct, newItem: UpsellProduct): Boolean = oldItem.pdId == newItem.pdId
            override fun areContentsTheSame(oldItem: UpsellProduct, newItem: UpsellProduct): Boolean = oldItem == newItem
        }
    }
}
