package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

import org.json.JSONObject

/**
 * A dynamic (template-driven) upsell template: its size in pixels, the product sizes it is offered
 * in, its layouts and overlays by name, its photo slots and the form its designer page shows.
 */
class DynamicTemplate {

    /** One product size the template is offered in ("size", e.g. "8x10", and its sku). */
    class TemplateSize {
        @JvmField var size: String? = null
        @JvmField var sku: String? = null
    }

    @JvmField var id: String? = null
    @JvmField var name: String? = null
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
    /** Where the template is listed among the templates (smaller first). */
    @JvmField var order: Int = 0
    @JvmField val sizes: MutableList<TemplateSize> = mutableListOf()
    @JvmField val layouts: LinkedHashMap<String, DynamicLayout> = LinkedHashMap()
    @JvmField val overlays: LinkedHashMap<String, DynamicOverlay> = LinkedHashMap()
    @JvmField val photoSlots: MutableList<DynamicPhotoSlot> = mutableListOf()
    /** The form of the template's designer page ("form_config"); null when it has none. */
    @JvmField var formConfig: JSONObject? = null

    /** The overlay of that name; null when the template has none of that name. */
    fun getOverlay(name: String?): DynamicOverlay? = if (name == null) null else overlays[name]

    /**
     * The overlay the template uses when a layout names none: the whole template image, the
     * overlay named "default" when there is one.
     */
    fun getDefaultOverlay(): DynamicOverlay {
        overlays["default"]?.let { return it }
        val overlay = DynamicOverlay()
        overlay.name = "default"
        overlay.width = width.toFloat()
        overlay.height = height.toFloat()
        overlay.right = width.toFloat()
        overlay.bottom = height.toFloat()
        return overlay
    }

    companion object {
        /**
         * The template a template JSON describes: "id", "name", "width", "height", "order", "sizes"
         * ([{"size", "sku"}]), "layouts" ([{"id", "overlay", "elements"}]), "overlays" (by name),
         * "photo_slots" and "form_config".
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): DynamicTemplate {
            val template = DynamicTemplate()
            if (json == null) return template
            template.id = json.optString("id")
            template.name = json.optString("name")
            template.width = json.optInt("width")
            template.height = json.optInt("height")
            template.order = json.optInt("order")
            json.optJSONArray("sizes")?.let { sizes ->
                for (i in 0 until sizes.length()) {
                    val s = sizes.optJSONObject(i) ?: continue
                    template.sizes.add(TemplateSize().apply {
                        size = s.optString("size")
                        sku = s.optString("sku")
                    })
                }
            }
            json.optJSONArray("layouts")?.let { layouts ->
                for (i in 0 until layouts.length()) {
                    val l = layouts.optJSONObject(i) ?: continue
                    val layout = DynamicLayout()
                    layout.id = l.optString("id")
                    layout.overlayName = l.optString("overlay")
                    l.optJSONArray("elements")?.let { e ->
                        for (j in 0 until e.length()) layout.elements.add(e.optString(j))
                    }
                    template.layouts[layout.id.orEmpty()] = layout
                }
            }
            json.optJSONObject("overlays")?.let { overlays ->
                overlays.keys().forEach { key ->
                    val overlay = DynamicOverlay.fromJson(overlays.optJSONObject(key))
                    if (overlay.name.isEmpty()) overlay.name = key
                    template.overlays[key] = overlay
                }
            }
            json.optJSONArray("photo_slots")?.let { slots ->
                for (i in 0 until slots.length()) template.photoSlots.add(DynamicPhotoSlot.fromJson(slots.optJSONObject(i)))
            }
            template.formConfig = json.optJSONObject("form_config")
            return template
        }
    }
}

/**
 * One page of a dynamic design: the template it is drawn on and the template's layout the item
 * uses (null for the template's default overlay).
 */
class DynamicPage(
    @JvmField val template: DynamicTemplate,
    @JvmField val layout: DynamicLayout?,
)
