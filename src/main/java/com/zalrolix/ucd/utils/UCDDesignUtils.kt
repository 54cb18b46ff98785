package com.zalrolix.ucd.utils

import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDOverlayDetail
import com.zalrolix.ucd.model.UCDSubTemplate

/*
 * Sizes of the design in the designer: the space kept around it and the overlay drawn over it.
 */

/** The space in pixels kept around the design on each side; none without a design. */
fun getDesignViewPadding(data: UCDFullData?): Int =
    if (data?.ucdTemplate == null) 0 else ResourceUtil.getDimensionPixelSize(R.dimen.ucd_design_view_padding)

/** True when the item has an overlay drawn over its design. */
fun UCDConfigurations?.hasOverlay(): Boolean = !this?.overlays.isNullOrEmpty()

@JvmName("hasOverlayOf")
fun hasOverlay(configurations: UCDConfigurations?): Boolean = configurations.hasOverlay()

/**
 * The overlay of [subTemplate]: the one given for its side, else the one given for every side;
 * null without overlays.
 */
fun UCDConfigurations.getSelectedOverlayDetail(subTemplate: UCDSubTemplate?): UCDOverlayDetail? =
    overlays?.firstOrNull { it.subTemplateId != null && it.subTemplateId == subTemplate?.id }
        ?: overlays?.firstOrNull { it.subTemplateId == null }

/** Width and height of the overlay of [subTemplate] in the template's units; 0 x 0 without one. */
fun UCDConfigurations.getOverlaySize(subTemplate: UCDSubTemplate?): Pair<Double, Double> {
    val detail = getSelectedOverlayDetail(subTemplate)
    return Pair(detail?.overlayW ?: 0.0, detail?.overlayH ?: 0.0)
}

@JvmName("getOverlaySizeOf")
fun getOverlaySize(configurations: UCDConfigurations?, subTemplate: UCDSubTemplate?): Pair<Double, Double> =
    configurations?.getOverlaySize(subTemplate) ?: Pair(0.0, 0.0)
