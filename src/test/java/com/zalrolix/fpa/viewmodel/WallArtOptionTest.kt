package com.zalrolix.fpa.viewmodel

import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.Upselling
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The wall view of the upgrades (floating frame, canvas...): the overlay shown for a chosen option
 * in the item's orientation, and the fallback when the option has none.
 */
class WallArtOptionTest {

    private fun config() = UCDConfigurations(
        customerConfig = CustomConfig(
            options = CustomOptions(orientation = "portrait"),
            upsellings = mutableListOf(Upselling("upgrade_floating_frame", true), Upselling("upgrade_canvas", true)),
        ),
        extraOverlays = listOf(
            ExtraOverlaysDetail(upsellKey = "upgrade_floating_frame", orientation = "landscape", title = "Floating L"),
            ExtraOverlaysDetail(upsellKey = "upgrade_floating_frame", orientation = "portrait", title = "Floating P"),
            ExtraOverlaysDetail(upsellKey = "none", orientation = "portrait", title = "Plain P"),
        ),
    )

    @Test
    fun chosenOptionShowsItsOverlayForTheOrientation() {
        val config = config()
        assertEquals("Floating P", WallArtOptionViewModel.findExtraOverlay(config, "upgrade_floating_frame")?.title)
        assertTrue(config.customerConfig!!.upsellings!!.first { it.upsellKey == "upgrade_floating_frame" }.selected)
    }

    @Test
    fun optionWithoutOverlayIsDeselectedAndFallsBack() {
        val config = config()
        assertEquals("Floating P", WallArtOptionViewModel.findExtraOverlay(config, "upgrade_canvas")?.title)
        assertFalse(config.customerConfig!!.upsellings!!.first { it.upsellKey == "upgrade_canvas" }.selected)
        assertNull(WallArtOptionViewModel.findExtraOverlay(null, "upgrade_canvas"))
    }
}
