package com.zalrolix.order

import java.io.Serializable

/**
 * Serializable, so every field type it holds has to stay serializable.
 */
class Item : Serializable {
    var attempt: Int = 0
    /**
     * Stays null unless the item JSON has an "attempts" key. Then it lists every attempt the item
     * belongs to, and may be empty.
     */
    var attempts: ArrayList<Int>? = null
    var itemId: String = ""
    var realCartItemId: String? = null
    var optionId: String = ""
    var optionIds: ArrayList<String> = ArrayList()
    var additionalCancelItems: ArrayList<String> = ArrayList()
    var title: String? = null
    var productTypeId: Int = 0
    var productTypeId2: Int = 0
    var quantity: Int = 0
    var state: Int = 0
    var thumbnail: String? = null
    var hideButtonKeys: ArrayList<String> = ArrayList()
    var cover: String? = null
    var calendarId: String? = null
    var calendarIdKey: String? = null
    /**
     * parseItems sets this to true when the JSON has no can_cancel key.
     */
    var canCancel: Boolean = false
    var stateDisplay: String? = null
    /**
     * The item's label that Cart.codePointLabels is checked against (SelfServiceUtil.canCancelOrder);
     * no item JSON key names it, so it stays null unless set.
     */
    var codePointLabel: String? = null
    var isReturnPending: Boolean? = null
    var upsellTitle: String = ""
    var remoteCartGuid: String? = null
    // "PB" for books, "FP" for other items
    var orderId: String? = null
    companion object {}
}
