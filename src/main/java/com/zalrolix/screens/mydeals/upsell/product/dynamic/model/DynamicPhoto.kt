package com.zalrolix.screens.mydeals.upsell.product.dynamic.model

/** A photo placed in a dynamic template: the id of the photo slot it fills. */
class DynamicPhoto(
    @JvmField var slotId: String? = null,
)
