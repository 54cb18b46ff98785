package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

import org.json.JSONObject

/** One photo slot of a dynamic template layout: its id and where it lies (template pixels). */
class DynamicPhotoSlot {
    @JvmField var id: String? = null
    @JvmField var left: Float = 0f
    @JvmField var top: Float = 0f
    @JvmField var width: Float = 0f
    @JvmField var height: Float = 0f

    companion object {
        /** The slot a template JSON describes: "id", "left", "top", "width", "height". */
        @JvmStatic
        fun fromJson(json: JSONObject?): DynamicPhotoSlot {
            val slot = DynamicPhotoSlot()
            if (json == null) return slot
            slot.id = json.optString("id")
            slot.left = json.optDouble("left", 0.0).toFloat()
            slot.top = json.optDouble("top", 0.0).toFloat()
            slot.width = json.optDouble("width", 0.0).toFloat()
            slot.height = json.optDouble("height", 0.0).toFloat()
            return slot
        }
    }
}
