package com.zalrolix.fplib.tools

import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Debug settings of the fp library: [localConfig], the developer's local config (null when none
 * is loaded), and [config], the settings in force (e.g. "fetcher": "cacheFile" makes JSON be read
 * through the cache file fetcher).
 */
object FPDebug {
    val localConfig: MutableStateFlow<JSONObject?> = MutableStateFlow(null)
    val config: MutableStateFlow<JSONObject> = MutableStateFlow(JSONObject())
}
