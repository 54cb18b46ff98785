package com.zalrolix.fplib.tools

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Reads JSON documents over HTTP(S), each time from the network. */
class HttpJsonFetcher : JsonFetcher {
    override fun fetch(url: String): JSONObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("HTTP $code for $url")
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            return JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }
}
