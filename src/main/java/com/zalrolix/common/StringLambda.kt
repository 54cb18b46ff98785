package com.zalrolix.common

import org.json.JSONObject

/**
 * A predicate over the items of a cart JSON (JSONArray.find): true for the item whose "itemID" is
 * [itemId]. [kind] is the call site's number (the size-move of SwitchingCallback uses 2); every kind
 * matches the same way.
 */
class StringLambda(private val itemId: String?, private val kind: Int) : (JSONObject) -> Boolean {
    override fun invoke(item: JSONObject): Boolean = item.optString("itemID") == itemId
}
