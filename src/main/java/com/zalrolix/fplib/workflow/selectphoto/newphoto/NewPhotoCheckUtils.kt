package com.zalrolix.fplib.workflow.selectphoto.newphoto

/**
 * State of the "new photos since your last order" check.
 */
object NewPhotoCheckUtils {
    /** When the last order was placed on this device, in seconds; 0 when none is known. */
    var photoRemindLocalOrderTime: Long = 0L

    /**
     * The "new photos" banner has been shown (or closed) for the photos since the last order; it
     * shows again only after [resetBanner].
     */
    @JvmStatic
    var isBannerShown: Boolean = false

    /** A new order was placed: the banner may show again for the photos taken after it. */
    @JvmStatic
    fun resetBanner() {
        isBannerShown = false
    }

    /** Forgets the last order time (app data reset). */
    @JvmStatic
    fun reset() {
        photoRemindLocalOrderTime = 0L
    }
}
