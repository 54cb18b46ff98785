package com.zalrolix.common

import com.zalrolix.MyDealsSDKManager

/** The photos of the placed order, which an upsell after the order designs on. */
object OrderPhotoManager {
    @JvmField
    val orderPhotos = ArrayList<MyDealsSDKManager.NormalItemInfo>()
}
