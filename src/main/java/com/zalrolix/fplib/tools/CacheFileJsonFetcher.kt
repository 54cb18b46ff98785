package com.zalrolix.fplib.tools

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.json.JSONObject
import java.io.File

/**
 * Reads JSON documents through a file cache in the app's cache directory: a document read once
 * over HTTP is kept in a file named after its address, and later reads take the file.
 */
class CacheFileJsonFetcher(private val http: JsonFetcher = HttpJsonFetcher()) : JsonFetcher {
    override fun fetch(url: String): JSONObject {
        val dir = File(AppInfo.getApplication().cacheDir, "json_cache").apply { mkdirs() }
        val file = File(dir, url.hashCode().toUInt().toString(16) + ".json")
        if (file.exists()) {
            runCatching { return JSONObject(file.readText()) }
        }
        val json = http.fetch(url)
        file.writeText(json.toString())
        return json
    }
}
