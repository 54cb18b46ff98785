package com.alnoro.jallator.helper

import com.attentive.androidsdk.creatives.CreativeTriggerCallback
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository

/**
 * Records an analytics event with no extra properties each time the trigger reports that the creative did not open.
 */
class AttentiveNotOpenedCallback : CreativeTriggerCallback {
    override fun onCreativeNotOpened() {
        TrackRepository.getInstance().trackEvent("attentive_not_opened", null, null)
    }
}
