package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget

/** A form widget that shows the sum of the price changes of all the form's choices. */
interface ITotalDiffPrice {
    fun setTotalDiffPrice(totalDiffPrice: Float)
}
