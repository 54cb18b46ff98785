package com.zalrolix.screens.mydeals.upsell

/**
 * One option a SKU offers on the product screens' pickers (a size, a colour, a part): its name
 * and value, the SKU it selects, and how it is shown.
 */
class ItemInfo(
    /** The option's name as the product config gives it, e.g. "16x16 Tote". */
    @JvmField var name: String = "",
    /** The value the option stands for (the size or colour code). */
    @JvmField var value: String? = null,
    /** The SKU the option selects. */
    @JvmField var sku: String? = null,
) {
    /** The size, "WxH" (e.g. "8x10"), of a size option. */
    @JvmField
    var size: String? = null

    /** The size label shown; the size itself unless a locale orders the sides otherwise. */
    @JvmField
    var displaySize: String? = null

    /** The colour (hex) of a colour option. */
    @JvmField
    var color: String? = null

    /** The largest quantity that can be ordered of the option; 0 or less: no limit. */
    @JvmField
    var maxQuantity: Int = 0
}
