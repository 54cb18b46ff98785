package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.mydeaslib.series.MTAdapter
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.MyViewHolder
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem

/**
 * The series of the list page, one row each (R.layout.md_adapter_series_carousel): the series'
 * title and how many designs it holds. As pager pages ([fillPage]) each row fills the pager; in a
 * list each row is as high as its content.
 */
class SeriesPcuCarouselAdapter(private val fillPage: Boolean = true) : MTAdapter<MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.md_adapter_series_carousel, parent, false)
        if (!fillPage) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return MyViewHolder(view)
    }

    override fun onBindItem(holder: MyViewHolder, index: Int, data: Any) {
        val series = (data as? MTEntity)?.getData() as? SeriesPcuCategoryItem ?: return
        holder.itemView.findViewById<TextView>(R.id.series_title).text = series.title
        holder.itemView.findViewById<TextView>(R.id.series_count).text = series.items.size.toString()
    }
}
