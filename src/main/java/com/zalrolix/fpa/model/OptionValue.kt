package com.zalrolix.fpa.model

import org.json.JSONObject

/**
 * One option of a cart item set to a value; toString gives the JSON object {key: value} the
 * server reads.
 */
data class OptionValue(val key: String, val value: String) {
    override fun toString(): String = JSONObject().put(key, value).toString()
}
