package com.alnoro.wrenda.commonlibrary.tools.deeplink

import org.json.JSONObject

/**
 * A resolved deeplink: the link as it came in (rawUrl), the link to open (nestedLink), where it
 * came from, and the attribution data that came with it.
 */
class DeeplinkParams(
    val rawUrl: String,
    var nestedLink: String?,
    val fromPush: Boolean,
    val isDeferred: Boolean,
    val attributionPayload: JSONObject?
) {
    /** The link to open. */
    val deepLink: String
        get() = nestedLink ?: rawUrl

    /** The attribution data reported with the link, when there is any. */
    val conversionData: JSONObject?
        get() = attributionPayload?.takeIf { it.length() > 0 }
}
