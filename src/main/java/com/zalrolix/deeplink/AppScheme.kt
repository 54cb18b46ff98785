package com.zalrolix.deeplink

import android.net.Uri
import java.util.Locale

/**
 * The link schemes of the family apps, by the app they open. Only the schemes that the app's code
 * names are here ("wrendaapp://" opens PB, "fpgifts://" opens FG, as in RequestAccountCallBack);
 * a scheme not listed is not taken for a family app's.
 */
private val appSchemes = mapOf(
    "wrendaapp" to DeeplinkScheme.PB,
    "fpgifts" to DeeplinkScheme.FG
)

/** The scheme of [url], in lower case; null for a null url or one without a scheme. */
private fun schemeOf(url: String?): String? {
    if (url.isNullOrEmpty()) {
        return null
    }
    return Uri.parse(url).scheme?.lowercase(Locale.ROOT)
}

/** Whether [url] is a link in one of the family apps' own schemes. */
fun isAppScheme(url: String?): Boolean = getAppScheme(url) != null

/** The family app that [url]'s scheme opens, or null when its scheme is none of theirs. */
fun getAppScheme(url: String?): DeeplinkScheme? = schemeOf(url)?.let { appSchemes[it] }
