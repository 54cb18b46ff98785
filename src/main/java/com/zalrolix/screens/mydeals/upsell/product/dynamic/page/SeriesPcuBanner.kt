package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.content.res.Resources
import android.util.Size

/** The size the series list's banner is shown at: the screen's width, half as high. */
fun imageBannerSize(): Size {
    val width = Resources.getSystem().displayMetrics.widthPixels
    return Size(width, width / 2)
}
