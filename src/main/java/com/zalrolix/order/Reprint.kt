package com.zalrolix.order

/** One reprint record of an order ("reprints" array), and a row of the reprint confirmation. */
class Reprint {
    @JvmField var attempt: Int = 0
    @JvmField var dateShipped: String? = null
    @JvmField var optionId: String = ""
    @JvmField var title: String? = null
    @JvmField var productTypeId: Int = 0
    @JvmField var deliverDate: String? = null

    /** The reprint entry is named by its option id (what reprintOrder sends). */
    val id: String
        get() = optionId

    /** The option ids a reprint of this entry sends: its own option id. */
    val reprintItems: Array<String?>
        get() = arrayOf(optionId)
}
