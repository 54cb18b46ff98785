/*
 * Bundles the parsed orders with the response's message, totalLeft count and result flag.
 */
package com.zalrolix.order

data class OrderListInfo(
    val orderList: List<Order>,
    val message: String,
    val totalLeft: Int,
    val result: Boolean
)
