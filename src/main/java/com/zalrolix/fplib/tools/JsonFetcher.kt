package com.zalrolix.fplib.tools

import org.json.JSONObject

/** Fetches the JSON document at an address. */
interface JsonFetcher {
    /** The JSON object at [url]; throws when it cannot be read or parsed. */
    fun fetch(url: String): JSONObject
}
