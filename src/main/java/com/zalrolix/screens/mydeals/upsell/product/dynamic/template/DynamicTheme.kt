package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/** A colour theme of a dynamic upsell template: its [name] and the colour of its texts. */
data class DynamicTheme(val name: String, val textColor: String)
