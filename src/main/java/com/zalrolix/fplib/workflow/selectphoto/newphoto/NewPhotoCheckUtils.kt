package com.zalrolix.fplib.workflow.selectphoto.newphoto

/**
 * State of the "new photos since your last order" check.
 */
object NewPhotoCheckUtils {
    /** When the last order was placed on this device, in seconds; 0 when none is known. */
    var photoRemindLocalOrderTime: Long = 0L

    /** Forgets the last order time (app data reset). */
    @JvmStatic
    fun reset() {
        photoRemindLocalOrderTime = 0L
    }
}
