package com.zalrolix.screens.mydeals.upsell.product.dynamic.model

/** A photo placed in a dynamic template: the id of the photo slot it fills and the photo's uri. */
class DynamicPhoto(
    @JvmField var slotId: String? = null,
    @JvmField var uri: String? = null,
)
