package com.zalrolix.gallerylib.tracking

/** The gallery's analytics events, handed to the app's listener when one is set. */
object GalleryAmplitudeHelper {
    interface GalleryTrackListener {
        fun onGalleryEvent(eventName: String)
    }

    @JvmStatic
    var listener: GalleryTrackListener? = null

    @JvmStatic
    fun isTrackEventManagerEnabled(): Boolean = listener != null

    @JvmStatic
    fun sendAmplitudeEvent(eventName: String) {
        listener?.onGalleryEvent(eventName)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        listener?.onGalleryEvent(eventName)
    }
}
