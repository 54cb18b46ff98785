package com.zalrolix.gallerylib.tracking

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * Sends the gallery's tracking events through TrackRepository, with the screen they come from.
 */
object GalleryTrackHelper {

    /** Sends [event] from [screen], with [data] (a JSON text) when it is not empty. */
    fun trackEvent(event: String, screen: String, data: String) {
        try {
            val params = hashMapOf<String, Any>("screen" to screen)
            if (data.isNotEmpty()) params["data"] = data
            TrackRepository.getInstance().trackEvent(event, params)
        } catch (e: Exception) {
            LoggerUtil.logException("GalleryTrackHelper", e)
        }
    }

    /** Sends [event] from [screen]. */
    fun trackEvent(screen: String, event: String) = trackEvent(event, screen, "")

    /** Sends "gallery_page_shown" from the context's screen each time [owner] resumes. */
    fun track(context: Context?, owner: LifecycleOwner) {
        val screen = context?.javaClass?.simpleName ?: return
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) trackEvent("gallery_page_shown", screen, "")
        })
    }
}
