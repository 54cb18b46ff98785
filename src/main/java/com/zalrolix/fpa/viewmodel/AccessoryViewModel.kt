package com.zalrolix.fpa.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalrolix.fpa.model.AccessoryItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the accessories page: the rows of its list (AccessoryList) and where the page's
 * navigation stands. Opening an accessory's detail ("detail/{pid}") moves to sub-page 1 and
 * clears the parent product id.
 */
class AccessoryViewModel : ViewModel() {
    /** The accessory rows; null until a list is given. */
    val accessoryItems = MutableStateFlow<List<AccessoryItem>?>(null)

    /** Index of the sub-page shown: 0 the list, 1 an accessory's detail. */
    @Suppress("PropertyName")
    val sub_accessory_index: MutableState<Int> = mutableStateOf(0)

    /** Product id of the accessory the detail was opened from; empty at the top level. */
    @Suppress("PropertyName")
    val super_pid: MutableState<String> = mutableStateOf("")
}
