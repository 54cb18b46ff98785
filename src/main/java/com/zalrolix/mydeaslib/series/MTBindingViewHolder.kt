package com.zalrolix.mydeaslib.series

import androidx.viewbinding.ViewBinding

/** An [MTAdapter] row shown through its view [binding]. */
open class MTBindingViewHolder(val binding: ViewBinding) : MyViewHolder(binding.root)
