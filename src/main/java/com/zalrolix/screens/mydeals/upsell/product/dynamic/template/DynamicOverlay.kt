package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

import org.json.JSONObject

/**
 * One overlay (the product artwork a design is drawn into) of a dynamic template: its image, the
 * size of the image, and the frame (left, top, right, bottom and rotation, in image pixels) the
 * design is placed in.
 */
class DynamicOverlay {
    @JvmField var name: String = ""
    /** The overlay image. */
    @JvmField var url: String = ""
    @JvmField var width: Float = 0f
    @JvmField var height: Float = 0f
    @JvmField var left: Float = 0f
    @JvmField var top: Float = 0f
    @JvmField var right: Float = 0f
    @JvmField var bottom: Float = 0f
    /** The frame's rotation in degrees. */
    @JvmField var angle: Float = 0f
    /**
     * The corners the design is drawn onto, relative to the frame's top-left (top-left, top-right,
     * bottom-right, bottom-left as x,y pairs, in image pixels; "margins"); empty: the frame itself.
     */
    @JvmField var margins: FloatArray = FloatArray(0)

    /** The overlay image (the same as [url]). */
    val imageUrl: String get() = url
    val backgroundUrl: String get() = url
    val overlayWidth: Float get() = width
    val overlayHeight: Float get() = height

    companion object {
        /**
         * The overlay a template JSON describes: "name", "url", "width", "height", "left", "top",
         * "right", "bottom", "angle", "margins". A frame that is not given covers the whole image.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): DynamicOverlay {
            val overlay = DynamicOverlay()
            if (json == null) return overlay
            overlay.name = json.optString("name")
            overlay.url = json.optString("url")
            overlay.width = json.optDouble("width", 0.0).toFloat()
            overlay.height = json.optDouble("height", 0.0).toFloat()
            overlay.left = json.optDouble("left", 0.0).toFloat()
            overlay.top = json.optDouble("top", 0.0).toFloat()
            overlay.right = json.optDouble("right", overlay.width.toDouble()).toFloat()
            overlay.bottom = json.optDouble("bottom", overlay.height.toDouble()).toFloat()
            overlay.angle = json.optDouble("angle", 0.0).toFloat()
            val margins = json.optJSONArray("margins")
            if (margins != null) {
                overlay.margins = FloatArray(margins.length()) { margins.optDouble(it).toFloat() }
            }
            return overlay
        }
    }
}
