package com.zalrolix.mydeaslib.series

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of an [MTAdapter] row. */
open class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
