/*
 * Posts a session's collected data to a collector endpoint derived from a host string, retrying
 * failed sends, and reports the outcome to an optional completion handler. collect validates its
 * inputs and reduces the host to an https origin, then hands off to sendWithRetry. sendWithRetry
 * makes up to three blocking POST attempts on the IO dispatcher, five seconds apart.
 * notifyCompletion delivers the result on the main dispatcher. It is called once with success
 * after a 200 response, or once with failure after every attempt has failed.
 */
package com.jalvafen.api.internal.network.datasource

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.interfaces.CompletionHandler
import com.jalvafen.api.internal.interfaces.DebugHandler
import com.jalvafen.api.internal.utils.SdkLog
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoteDataSourceSourceImpl() : RemoteDataSource {

    /**
     * Returns true only when a POST got a 200 response. An empty host and an unparseable host
     * return false without calling the handler. A null or empty postData returns false and does
     * report RUNTIME_FAILURE to the handler.
     */
    override suspend fun collect(sessionId: String, host: String, postData: String?, completionHandler: CompletionHandler?): Boolean {
        if (host.isEmpty()) {
            SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", "Host name is null", null)
            return false
        }

        if (postData.isNullOrEmpty()) {
            notifyCompletion(completionHandler, null, sessionId, false, JalvafenSdkError.RUNTIME_FAILURE)
            return false
        }

        // Extract collector URL from host
        val collectorUrl = try {
            // Only the hostname survives, so any scheme, port, path or query in the host is
            // discarded and https is always used. A bare hostname with no scheme parses as a path
            // with a null host, which leads to the early false return below.
            val url = URI(host)
            val hostname = url.host
            hostname?.let { String.format("https://%s", it) }
        } catch (e: URISyntaxException) {
            null
        }

        if (collectorUrl.isNullOrEmpty()) {
            return false
        }

        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", String.format("Collection host is: %s", collectorUrl), null)

        return sendWithRetry(sessionId, collectorUrl, postData, completionHandler)
    }

    /**
     * The returned Boolean and the handler callback agree, but the callback runs later on the main
     * dispatcher, so it may fire after this function returns.
     */
    suspend fun sendWithRetry(sessionId: String, url: String?, data: String?, completionHandler: CompletionHandler?): Boolean {
        var finalResult = false
        if (url == null) {
            SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", String.format("(%s) No server URL to send data to, skipping send.", sessionId), null)
            return finalResult
        }

        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", String.format(Locale.US, "(%s) Posting data:%n%s", sessionId, data), null)

        // Always null, so every log and completion call in this function passes no debug handler.
        val log: DebugHandler? = null
        var attempt = 0

        while (attempt < 3) {
            // Every attempt posts to the same path under the collector origin, for example the
            // hostname origin followed by /m.html.
            val collectorStr = url + "/m.html"

            val openConnection = URL(collectorStr).openConnection()
            val conn = FirebasePerfUrlConnection.instrument(openConnection) as java.net.HttpURLConnection
            try {
                // The connect and read limits apply separately to each attempt. The worst case is
                // about three times their sum plus the two 5-second pauses.
                conn.connectTimeout = 30000 // 30 seconds
                conn.readTimeout = 30000
                // The blocking stream and response calls run on the IO dispatcher. Each exception
                // is turned into false here, so the loop can continue instead of propagating.
                finalResult = withContext(Dispatchers.IO) {
                    try {
                        conn.requestMethod = "POST"
                        conn.doOutput = true

                        val outputStream = conn.outputStream
                        // The non-null assertion holds when called through collect, which has
                        // already rejected a null or empty postData.
                        outputStream.write(data!!.toByteArray())
                        outputStream.flush()
                        outputStream.close()

                        val responseCode = conn.responseCode
                        // Only exactly 200 counts as success; any other status, including other
                        // 2xx codes, is logged and retried.
                        if (responseCode == 200) {
                            val message = String.format(Locale.US, "(%s) Sent data to %s.", sessionId, url)
                            SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                            notifyCompletion(completionHandler, log, sessionId, true, null)
                            true
                        } else {
                            val message = String.format(Locale.US, "(%s) Failed to send data to %s: Response code: %d", sessionId, url, responseCode)
                            SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                            false
                        }
                    } catch (e: SocketTimeoutException) {
                        val message = String.format(Locale.US, "(%s) Connection timeout sending data to %s: %s", sessionId, url, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    } catch (e: SSLException) {
                        val message = String.format(Locale.US, "(%s) SSL/TLS error sending data to %s: %s", sessionId, url, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    } catch (e: UnknownHostException) {
                        val message = String.format(Locale.US, "(%s) DNS resolution failed for %s: %s", sessionId, url, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    } catch (e: ConnectException) {
                        val message = String.format(Locale.US, "(%s) Connection refused to %s: %s", sessionId, url, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    } catch (e: IOException) {
                        val message = String.format(Locale.US, "(%s) I/O error sending data to %s: %s", sessionId, url, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    } catch (e: java.lang.Exception) {
                        val message = String.format(Locale.US, "(%s) Exception encountered sending data: %s - %s", sessionId, e.javaClass.simpleName, e.message)
                        SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", message, log)
                        false
                    }

                }

                // Returning from inside the try still runs the finally block, so the connection is
                // disconnected on success too.
                if (finalResult) {
                    return true
                }
            } finally {
                try {
                    conn.disconnect()
                } catch (e: java.lang.Exception) {
                    SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", "Error disconnecting: " + e.message, log)
                }
            }

            // Pauses only after the first and second attempts, so no delay follows the third
            // failure. Those pauses are attempts 0 and 1, logged as retries 1 and 2 of 3.
            if (attempt < 2) {
                val retryMessage = String.format(Locale.US, "(%s) Retry attempt %d of %d", sessionId, (attempt + 1), 3)
                SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", retryMessage, log)
                delay(5000)
            }
            attempt++
        }

        // This is the only place failure is reported, so the handler hears about a failed send
        // once rather than once per attempt.
        if (!finalResult) {
            val failedMessage = String.format(Locale.US, "(%s) All %d retry attempts failed", sessionId, 3)
            SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", failedMessage, log)
            notifyCompletion(completionHandler, log, sessionId, false, JalvafenSdkError.RUNTIME_FAILURE)
        }

        return finalResult
    }

    private fun notifyCompletion(
        handler: CompletionHandler?,
        debug: DebugHandler?,
        sessionId: String,
        success: Boolean,
        error: JalvafenSdkError?
    ) {
        // A null handler means nothing is launched. Each call launches on a fresh scope on the
        // main dispatcher, so the caller's cancellation does not cancel the callback.
        handler?.let {
            CoroutineScope(Dispatchers.Main).launch {
                if (success) {
                    SdkLog.logCollectorEvent("RemoteDataSourceSourceImpl", String.format(Locale.US, "(%s) Collector completed successfully.", sessionId), debug)

                    it.onSuccess(sessionId)
                } else {
                    // Failure always reaches the handler with the error passed in; every failure
                    // call in this class passes RUNTIME_FAILURE.
                    it.onFailure(sessionId, error)
                }
            }
        }
    }

    companion object
}
