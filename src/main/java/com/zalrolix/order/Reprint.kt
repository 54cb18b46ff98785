package com.zalrolix.order

/** One reprint record of an order ("reprints" array), and a row of the reprint confirmation. */
class Reprint {
    @JvmField var attempt: Int = 0
    @JvmField var dateShipped: String? = null
    @JvmField var optionId: String = ""
    @JvmField var title: String? = null
    @JvmField var productTypeId: Int = 0
    @JvmField var deliverDate: String? = null
}
