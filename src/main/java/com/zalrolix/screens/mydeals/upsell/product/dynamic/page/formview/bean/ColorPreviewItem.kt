package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.bean

import org.json.JSONObject

/**
 * One colour of a colour-with-preview form field, read from the field's option JSON: its "id"
 * (the value sent), its "color" swatch and the "preview_url" of the product in that colour.
 */
class ColorPreviewItem(json: JSONObject) {
    val id: String = json.optString("id")
    val color: String = json.optString("color")
    val previewUrl: String = json.optString("preview_url")
    var isSelected: Boolean = false
}
