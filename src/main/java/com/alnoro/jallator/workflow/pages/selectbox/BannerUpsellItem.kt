/*
 * Serializable data holder for an upsell banner, built from JSON by its companion factory.
 */
package com.alnoro.jallator.workflow.pages.selectbox

import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.optStringList
import org.json.JSONObject
import java.io.Serializable

data class BannerUpsellItem(
    val title: String,
    val content: String,
    val amountText: String,
    val linkList: ArrayList<String>,
    val upsellingKey: String,
    val burst: String,
    val buttonText: String
) : Serializable {

    companion object {
        fun fromJson(json: JSONObject?): BannerUpsellItem? {
            // Null input gives null; otherwise an item is always built, since the opt getters fill
            // in defaults for missing keys.
            json ?: return null

            val title = json.optString("title")
            val content = json.optString("content")
            // JSON keys are snake_case, e.g. amount_txt maps to amountText and button_text to
            // buttonText.
            val amountText = json.optString("amount_txt")
            // Wrapped in a new ArrayList to match the field's declared type.
            val linkList = ArrayList(json.optStringList("link_list"))
            val upsellingKey = json.optString("upselling_key")
            val burst = json.optString("burst")
            val buttonText = json.optString("button_text")

            return BannerUpsellItem(
                title,
                content,
                amountText,
                linkList,
                upsellingKey,
                burst,
                buttonText
            )
        }
    }
}
