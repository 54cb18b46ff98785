package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.imagelib.imageloader.display
import com.zalrolix.mydeaslib.series.MTAdapter
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.MyViewHolder
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * The series of one category row, across (R.layout.md_adapter_series_pcu_list): each series' image
 * ("image_url") and name ("title"). The row's list is as high as its items: [onItemHeightChanged]
 * is told the items' height once an item is laid out.
 */
class SeriesPcuAdapter : MTAdapter<MyViewHolder>() {

    var onItemHeightChanged: ((Int) -> Unit)? = null

    private var itemHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.md_adapter_series_pcu_list, parent, false))

    override fun onBindItem(holder: MyViewHolder, index: Int, data: Any) {
        val series = (data as? MTEntity)?.getData() as? JSONObject
        holder.itemView.findViewById<TextView>(R.id.series_title).text = series?.optString("title") ?: ""
        val url = series?.optString("image_url")
        if (!url.isNullOrEmpty()) {
            display(holder.itemView.findViewById<ImageView>(R.id.series_image), url)
        }
        holder.itemView.post {
            val height = holder.itemView.height
            if (height > 0 && height != itemHeight) {
                itemHeight = height
                onItemHeightChanged?.invoke(height)
            }
        }
    }
}
