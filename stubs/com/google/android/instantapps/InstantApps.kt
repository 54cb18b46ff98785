// Stand-in for Google Play Instant's client library (com.google.android.instantapps), which no
// registry here serves. It asks the platform's PackageManager whether this app runs as an instant app.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = context.packageManager.isInstantApp
}
