package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

import org.json.JSONObject

/**
 * One cell of a dynamic upsell template (a page, a widget) as the template JSON gives it: its
 * [viewParams] are read from "view_params", where each entry is a value or an object with "value".
 */
class DynamicUiCell(json: JSONObject?) {

    /** One display setting of a cell, e.g. "page_style" = "pt_pca". */
    class ViewParam(value: String?) {
        val value: String = value.orEmpty()
    }

    val viewParams: MutableMap<String, ViewParam> = mutableMapOf()

    init {
        val params = json?.optJSONObject("view_params")
        params?.keys()?.forEach { key ->
            val raw = params.opt(key)
            viewParams[key] = ViewParam(if (raw is JSONObject) raw.optString("value") else raw?.toString())
        }
    }
}
