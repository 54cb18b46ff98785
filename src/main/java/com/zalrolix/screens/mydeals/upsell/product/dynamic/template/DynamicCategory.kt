package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/** A category the dynamic upsell templates are grouped in; [weight] orders the categories. */
data class DynamicCategory(val id: String, val name: String, val weight: Int)
