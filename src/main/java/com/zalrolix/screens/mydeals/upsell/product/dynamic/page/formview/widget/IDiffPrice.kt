package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget

/** A form widget whose choice changes the product's price by [diffPrice] (0 when it does not). */
interface IDiffPrice {
    val diffPrice: Float
}
