/*
 * Sends click analytics through TrackEventManager. trackDesignerClick reports designer screen
 * clicks for a DesignerClick option. trackPdpClick names the chosen option, sends a generic PDP
 * click event with that name, and then sends a second event specific to the design type when one
 * exists.
 */
package com.zalrolix.fpa.common

import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.tracklib.ArtPrintsPdpScreenClickedEvent
import com.zalrolix.tracklib.CollageBuilderScreenClickedEvent
import com.zalrolix.tracklib.DesignerPosterPdpScreenClickedEvent
import com.zalrolix.tracklib.DesignerScreenClickedEvent
import com.zalrolix.tracklib.PdpScreenClickedEvent
import com.zalrolix.tracklib.PetPortraitsPdpScreenClickedEvent
import com.zalrolix.tracklib.PosterDesignerScreenClickedEvent
import com.zalrolix.tracklib.TrackEventManager

object FPATrackHelper {

    fun trackDesignerClick(designerClick: DesignerClick, isPdp: Boolean = false, isPoster: Boolean = false) {
        TrackEventManager.trackEvent(DesignerScreenClickedEvent(designerClick.option))
        // DesignerScreenClickedEvent is always sent. With isPoster set and isPdp false, a second
        // poster designer event is sent too.
        if (isPoster && !isPdp) {
            TrackEventManager.trackEvent(PosterDesignerScreenClickedEvent(designerClick.option))
        }
    }

    fun trackPdpClick(designType: DesignType, optionName: String, isSize: Boolean) {

        // For example, optionName "A4" gives "size_A4" when isSize is true and "orientation_A4"
        // when it is false.
        val eventName = if (isSize) {
            "size_$optionName"
        } else {
            "orientation_$optionName"
        }

        TrackEventManager.trackEvent(PdpScreenClickedEvent(eventName))

        // Four design types map to their own event. Any other type yields null here, so only the
        // generic PDP event above is sent.
        val event = when (designType) {
            DesignType.FPADesignTypeCollageBuilder -> {
                CollageBuilderScreenClickedEvent(eventName)
            }

            DesignType.FPADesignTypePosterDesigner -> {
                DesignerPosterPdpScreenClickedEvent(eventName)
            }

            DesignType.FPADesignTypePetPortraits -> {
                PetPortraitsPdpScreenClickedEvent(eventName)
            }

            DesignType.FPADesignTypeArtPrints -> {
                ArtPrintsPdpScreenClickedEvent(eventName)
            }

            else -> {
                null
            }
        }

        event?.let {
            TrackEventManager.trackEvent(it)
        }
    }
}
