package com.alnoro.jallator.workflow.pages.shoppingcart

import java.io.Serializable

/**
 * Shipping list item shown by [ShippingListAdapter].
 *
 * @param title regular text.
 * @param shippingText highlighted text, hidden when empty.
 * @param amount price, amount info.
 */
data class ShippingListItem(
    val title: String,
    val shippingText: String,
    val amount: String) : Serializable
