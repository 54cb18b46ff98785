package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view

/**
 * How a QtySquare shows its quantity: the plural resource (pluralId, e.g. R.plurals.tote) that
 * names the product for the count ("1 Tote", "2 Totes"); 0 shows the bare number.
 */
class QtyInfo {
    @JvmField
    var pluralId: Int = 0
}
