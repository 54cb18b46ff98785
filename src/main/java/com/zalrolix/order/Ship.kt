package com.zalrolix.order

/** One shipment (attempt) of an order, as Order.parseOrder reads it from the "ship" array. */
class Ship {
    var attempt: Int = 0
    var productTypeId: Int = 0
    val trackingNoList = ArrayList<String>()
    var isShipped: Boolean = false
    var isDelivered: Boolean = false
    var shipped: String? = null
    var delivered: String? = null
    var state: String? = null
    var canReprint: Boolean = false
    var canNotReprintReason: String? = null
    var reprintWarningTitle: String? = null
    var reprintWarningMessage: String? = null
    var estimatedDate: String? = null
    var lateShipMessage: String? = null
    /** The shipment left later than promised ("is_late"). */
    var isLate: Boolean = false
    var status: ShipStatus? = null
}
