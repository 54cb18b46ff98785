/*
 * Describes one photo slot: its position box, plus an orientation preference that matches only the
 * exact strings "portrait" or "landscape".
 */
package com.zalrolix.screens.mydeals.upsell.product.multipcu

import com.alnoro.wrenda.commonlibrary.model.PhotoPositionBean

data class Photo(val positions: PhotoPositionBean, val prefer: String, val size: String) {
    val PORTRAIT = "portrait"
    val LANDSCAPE = "landscape"
    val isLandscape : Boolean
    get() = prefer == LANDSCAPE

    val isPortrait : Boolean
    get() = prefer == PORTRAIT
}
