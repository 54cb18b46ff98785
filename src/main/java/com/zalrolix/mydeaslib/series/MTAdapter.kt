package com.zalrolix.mydeaslib.series

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over mixed rows: each item is shown with the view type an [MTEntity] gives (other
 * items with type 0). Subclasses create the holders and bind each item in [onBindItem]; a click
 * listener set for a view type gets the taps on rows of that type.
 */
abstract class MTAdapter<VH : MyViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()
    private val clicks = HashMap<Int, OnItemClick<MTEntity>>()

    /** The list this adapter is attached to; set while attached. */
    lateinit var recyclerView: RecyclerView

    /** Binds [data], the item at [index], to [holder]. */
    abstract fun onBindItem(holder: MyViewHolder, index: Int, data: Any)

    /** Shows [list] in place of the current items; null shows none. */
    @SuppressLint("NotifyDataSetChanged")
    open fun submitList(list: List<*>?) {
        items.clear()
        list?.forEach { if (it != null) items.add(it) }
        notifyDataSetChanged()
    }

    /** The item at [position]; null outside the list. */
    fun getItemAt(position: Int): Any? = items.getOrNull(position)

    /** Taps on rows of [viewType] go to [click]. */
    fun setOnItemClick(viewType: Int, click: OnItemClick<MTEntity>) {
        clicks[viewType] = click
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = (items[position] as? MTEntity)?.viewType ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        val click = clicks[getItemViewType(position)]
        if (click != null && data is MTEntity) {
            holder.itemView.setOnClickListener { view ->
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) {
                    click.onItemClick(view, at, items[at] as MTEntity)
                }
            }
        }
        onBindItem(holder as MyViewHolder, position, data)
    }
}
