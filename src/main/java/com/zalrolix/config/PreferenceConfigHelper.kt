package com.zalrolix.config

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the app settings out of the server's preferences into [AppConfigManager]: each key of the
 * settings object named like a field of [AppConfiguration] sets that field; the other fields keep
 * their values.
 */
object PreferenceConfigHelper {

    private val gson = Gson()

    /** Applies the "config" object of the preferences JSON, or the JSON itself when it has none. */
    @JvmStatic
    fun parseConfig(preferences: JSONObject?) {
        if (preferences == null) return
        applyConfig(preferences.optJSONObject("config") ?: preferences)
    }

    /** Applies the settings object: known keys replace the current values. */
    @JvmStatic
    fun applyConfig(settings: JSONObject?) {
        if (settings == null) return
        AppConfigManager.updateConfig { current ->
            val tree = gson.toJsonTree(current).asJsonObject
            val incoming = JsonParser.parseString(settings.toString()).asJsonObject
            for ((key, value) in incoming.entrySet()) {
                if (tree.has(key) && !value.isJsonNull) {
                    tree.add(key, value)
                }
            }
            try {
                gson.fromJson(tree, AppConfiguration::class.java) ?: current
            } catch (e: RuntimeException) {
                // a value of the wrong type leaves the configuration as it was
                current
            }
        }
    }

    /**
     * Replaces the configuration: [update] gets a copy of the current one and either returns the
     * new configuration or sets fields on the copy it got (then the copy is the new one).
     */
    @JvmStatic
    fun updateConfig(update: (AppConfiguration) -> Any?) {
        AppConfigManager.updateConfig { current ->
            val copy = current.copy()
            update(copy) as? AppConfiguration ?: copy
        }
    }

    /** Keeps the photo source names of the settings (a JSON array) for the next start. */
    @JvmStatic
    fun cachePhotoSources(sources: JSONArray) {
        updateConfig { config -> config.copy(photoSources = sources.toString()) }
    }
}
