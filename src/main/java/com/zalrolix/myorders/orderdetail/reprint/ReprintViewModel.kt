package com.zalrolix.myorders.orderdetail.reprint

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The items of the reprint list (ReprintItemsScreen) and which of them are picked, by their
 * orderItemId.
 */
class ReprintViewModel : ViewModel() {
    val reprintItems = mutableStateListOf<ReprintItem>()

    val selectedItemIds: MutableState<Set<String?>> = mutableStateOf(emptySet())

    /** A tap on a row: picks the item, or drops it when it was picked. */
    fun toggleSelection(item: ReprintItem) {
        val current = selectedItemIds.value
        selectedItemIds.value = if (current.contains(item.orderItemId)) current - item.orderItemId else current + item.orderItemId
    }
}
