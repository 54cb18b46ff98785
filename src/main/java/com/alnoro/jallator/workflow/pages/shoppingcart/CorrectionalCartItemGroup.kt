package com.alnoro.jallator.workflow.pages.shoppingcart

import java.io.Serializable

/** A group of the correctional facility cart, one per "item_list" entry with sub items. */
class CorrectionalCartItemGroup : Serializable {
    /** The entry's parsed "sub_items" (products and shipping), in response order. */
    @JvmField
    var subItems: ArrayList<CartSummaryItem> = arrayListOf()
}
