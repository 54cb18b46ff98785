package com.zalrolix.mydeaslib.series

import android.view.View

/** Told of a tap on an [MTAdapter] row: the row's view, its position and its item. */
abstract class OnItemClick<T> {
    abstract fun onItemClick(view: View, position: Int, item: T)
}
