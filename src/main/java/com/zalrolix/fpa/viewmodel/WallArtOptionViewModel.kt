/*
 * Finds the overlay for a wall option in the current orientation, deselecting that option's upsell
 * when no exact match exists.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.UCDConfigurations

class WallArtOptionViewModel : NetworkViewModel<Any>() {

    companion object {
        fun findExtraOverlay(
            obj: UCDConfigurations?,
            wallOptionKey: String
        ): ExtraOverlaysDetail? {
            // A null orientation matches only overlays whose orientation is null.
            val orientation = obj?.customerConfig?.options?.orientation
            val selected = obj?.extraOverlays?.firstOrNull {
                it.upsellKey == wallOptionKey && it.orientation == orientation
            }
            if (selected != null) {
                return selected
            }

            // No overlay for this option: deselect the upsell and fall back to any overlay of the orientation.
            run {
                obj?.customerConfig?.upsellings?.firstOrNull {
                    it.upsellKey == wallOptionKey
                }?.selected = false
            }

            // Returns null if no overlay has this orientation, but the upsell stays deselected.
            return obj?.extraOverlays?.firstOrNull() {
                it.orientation == orientation
            }
        }
    }

}
