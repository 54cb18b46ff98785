/*
 * Meant for passing to forEach over DynamicLayout objects. Each layout that supports overlays gets
 * a freshly created sub overlay, and every other layout is left unchanged.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayoutWithOverlays
import java.util.function.Consumer

/**
 * Sets the sub overlay of each layout that supports overlays.
 */
class OverlayLayoutConsumer : Consumer<DynamicLayout> {
    override fun accept(dynamicLayout: DynamicLayout) {
        if (dynamicLayout is DynamicLayoutWithOverlays) {
            val overlays = dynamicLayout
            // A new sub overlay is created on every call, replacing any already set.
            val overlay: DynamicLayoutWithOverlays.SubOverlay = (dynamicLayout as DynamicLayoutWithOverlays).createSubOverlay()
            overlays.subOverlay = overlay
        }
    }
}
