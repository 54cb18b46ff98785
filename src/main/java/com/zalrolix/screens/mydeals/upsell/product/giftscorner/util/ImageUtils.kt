package com.zalrolix.screens.mydeals.upsell.product.giftscorner.util

/** Image helpers of the gifts corner. */
object ImageUtils {

    /** Told when an image of the gifts corner could not be processed. */
    interface ImageProcessedCallbackOnError {
        fun onError()
    }
}
