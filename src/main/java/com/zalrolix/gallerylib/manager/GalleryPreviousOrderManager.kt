package com.zalrolix.gallerylib.manager

/**
 * Holds the app's callback for the gallery's previous-order photos while the app runs (set in
 * the Application's onCreate, cleared in onTerminate).
 */
object GalleryPreviousOrderManager {

    /** What the app hands the gallery for the photos of its workflow. */
    interface Callback

    @JvmStatic
    var callback: Callback? = null
}
