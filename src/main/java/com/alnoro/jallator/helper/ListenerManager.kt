package com.alnoro.jallator.helper

import com.alnoro.jallator.workflow.pages.home.ShippingWorkflowAdapter
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.helper.BaseAccountManager

/**
 * Hands the libraries the app's listeners at start (PurpleRainApp.onCreate); PurpleRainApp clears
 * them again in onTerminate.
 */
object ListenerManager {

    /** The gallery's analytics events go to the app's Amplitude events under the same name. */
    private val galleryTrackListener = object : GalleryAmplitudeHelper.GalleryTrackListener {
        override fun onGalleryEvent(eventName: String) {
            AmplitudeEventHelper.sendAmplitudeEvent(eventName)
        }
    }

    /** The libraries' way to the app's account (the interface has no members yet). */
    private val accountListener = object : BaseAccountManager.AccountListener {}

    @JvmStatic
    fun registerListener() {
        GalleryAmplitudeHelper.listener = galleryTrackListener
        BaseAccountManager.listener = accountListener
        // the designer's sign-in and address steps after an add to cart
        FPAManager.workflow = ShippingWorkflowAdapter()
    }
}
