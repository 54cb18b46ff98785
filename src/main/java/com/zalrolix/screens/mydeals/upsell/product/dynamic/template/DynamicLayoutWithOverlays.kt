package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/**
 * A dynamic template layout that can lay a colour overlay over its artwork: [subOverlay] is the
 * overlay of the colour picked.
 */
open class DynamicLayoutWithOverlays : DynamicLayout() {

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

/**
 * One layout of a dynamic template: its id, the overlay it is drawn with (none: the template's
 * default overlay) and the names of the elements (text and photo slots) it places.
 */
open class DynamicLayout {
    var id: String? = null

    /** The overlay the layout names; null or empty when it uses the template's default one. */
    var overlayName: String? = null

    /** The element names of the layout, in drawing order. */
    val elements: MutableList<String> = mutableListOf()

    /** Whether the layout places the element of that name. */
    fun findElement(name: String): Boolean = elements.contains(name)
}
