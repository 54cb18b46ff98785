package androidx.navigation

import android.net.Uri

/**
 * The Uri comes straight from NavUriUtils.a, and nothing is checked here.
 */
public fun NavUri(uriString: String): Uri = NavUriUtils.a(uriString)
