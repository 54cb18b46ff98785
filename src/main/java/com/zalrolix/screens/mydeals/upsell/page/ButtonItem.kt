/*
 * Holds one button's position, size, image size, template id, text and type, read from a JSON
 * object. Position and size are mutable so that callers can adjust them after parsing.
 */
package com.zalrolix.screens.mydeals.upsell.page

import org.json.JSONObject

data class ButtonItem(
    var left: Int,
    var top: Int,
    var width: Int,
    var height: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val templateId: String,
    val text: String,
    val type: String
) {
    /** The button's id: the template it stands for (MultiTypeClickListener kind 21 selects it). */
    val buttonId: String get() = templateId

    /** What the button's info shows: its text. */
    val buttonInfo: String get() = text

    companion object {
        /**
         * A missing key yields 0 or an empty string through optInt and optString. A null json
         * gives the same defaults through the elvis operator, so this always returns a filled
         * ButtonItem.
         */
        fun fromJson(json: JSONObject?): ButtonItem {
            return ButtonItem(
                left = json?.optInt("left") ?: 0,
                top = json?.optInt("top") ?: 0,
                width = json?.optInt("width") ?: 0,
                height = json?.optInt("height") ?: 0,
                imageWidth = json?.optInt("image_width") ?: 0,
                imageHeight = json?.optInt("image_height") ?: 0,
                templateId = json?.optString("template_id") ?: "",
                text = json?.optString("text") ?: "",
                type = json?.optString("type") ?: ""
            )
        }
    }
}
