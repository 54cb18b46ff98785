package com.zalrolix.myorders.orderdetail.reprint

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.jallator.shippingaddress.entity.ShippingAddress

/**
 * State of the reprint address page: the address the order was shipped to (null until known),
 * shown by ReprintOptionsPage, which recomposes when it is set.
 */
class ReprintAddressViewModel : ViewModel() {
    val shippingAddress: MutableState<ShippingAddress?> = mutableStateOf(null)
}
