/*
 * Sends a JSON string as a POST body through a URL connection wrapped by Firebase Performance
 * instrumentation, and returns the HTTP status code. Each call opens, writes, reads the status and
 * disconnects, so no connection outlives it.
 */
package com.jalvafen.api.internal.network.providers

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

internal class HttpClientImpl : HttpClient {
    companion object {
        /**
         * Posts the given JSON body to the url and returns the HTTP response code.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun postJson(url: String, body: String): Int {
            val conn = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).also {
                it.requestMethod = "POST"
                it.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                it.doOutput = true
            }
            try {
                OutputStreamWriter(conn.outputStream).use { w ->
                    w.write(body)
                    w.flush()
                }
                // Reading responseCode waits for the server reply; any IOException reaches the
                // caller, and the finally block still disconnects.
                return conn.responseCode
            } finally {
                conn.disconnect()
            }
        }
    }
}
