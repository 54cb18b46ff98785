// Stand-in for the Firebase Performance Monitoring SDK (com.google.firebase.perf), which no registry
// here serves. It records nothing: the connection is handed back as it was given.
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: URLConnection): URLConnection = connection
}
