package com.zalrolix.utils

/** Supplies the cart requests' extra parameters from the app. */
interface CartParamsCallBack {
    /** The campaign data the app was opened with. */
    fun getUtmData(): UtmData
}
