package com.zalrolix.utils

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient

/** Makes the image urls the server sends in its texts loadable by the image loader. */
object RemoteUrlUtil {

    /**
     * The url as an absolute one: http(s) urls stay as they are, a scheme-relative one ("//host/…")
     * gets https, and a path ("/…") is taken on the app's server. Any other text is returned
     * trimmed, unchanged.
     */
    @JvmStatic
    fun resolveUrl(url: String): String? {
        val text = url.trim()
        return when {
            text.startsWith("http://", ignoreCase = true) || text.startsWith("https://", ignoreCase = true) -> text
            text.startsWith("//") -> "https:$text"
            text.startsWith("/") -> ApiClient.getBaseUrl() + text.substring(1)
            else -> text
        }
    }
}
