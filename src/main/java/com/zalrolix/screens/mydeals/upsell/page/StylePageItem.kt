package com.zalrolix.screens.mydeals.upsell.page

import java.io.Serializable

/** One T-shirt style offered on the select-style page: its style code and id. */
data class StylePageItem(
    @JvmField val styleCode: String?,
    @JvmField val styleId: String?,
) : Serializable
