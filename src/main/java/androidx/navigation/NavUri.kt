package androidx.navigation

import android.net.Uri

/**
 * The Uri comes straight from Uri.parse, and nothing is checked here.
 */
public fun NavUri(uriString: String): Uri = Uri.parse(uriString)
