package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/**
 * A dynamic template layout that can lay a colour overlay over its artwork: [subOverlay] is the
 * overlay of the colour picked.
 */
open class DynamicLayoutWithOverlays {

    /** One colour option of the layout and the overlay image drawn for it. */
    class SubOverlay {
        /** The option's id, sent as the chosen colour. */
        var colorValue: String? = null
        var color: String? = null
        /** The colours shown for the option in the picker. */
        var displayColors: List<String> = emptyList()
        var overlay: String? = null
        /** The overlay image loaded; the overlay's own url unless an alternative is used. */
        var url: String? = null
        val alternativeOverlays: MutableList<String> = mutableListOf()
    }

    var subOverlay: SubOverlay? = null

    fun createSubOverlay(): SubOverlay = SubOverlay()
}
