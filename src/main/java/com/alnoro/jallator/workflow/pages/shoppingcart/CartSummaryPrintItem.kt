package com.alnoro.jallator.workflow.pages.shoppingcart

import java.io.Serializable

/** One print line of an order summary: its caption and when it ships. */
class CartSummaryPrintItem : Serializable {
    @JvmField
    var caption: String = ""

    @JvmField
    var shipping_time: String? = null
}
