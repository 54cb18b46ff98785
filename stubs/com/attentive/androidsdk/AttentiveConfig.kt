// Stand-in for the Attentive Android SDK (com.attentive:attentive-android-sdk), which the registry
// does not serve (0.6.0, 0.6.2, 1.0.0, 1.0.1 tried): only the members the app calls, with plain
// local work and no network.
package com.attentive.androidsdk

import android.content.Context

class AttentiveConfig private constructor(builder: Builder) {
    val domain: String = builder.domain ?: throw IllegalArgumentException("domain should not be null.")
    val mode: Mode = builder.mode ?: throw IllegalArgumentException("mode should not be null.")
    val applicationContext: Context? = builder.applicationContext
    val logLevel: AttentiveLogLevel? = builder.logLevel
    var userIdentifiers: UserIdentifiers = UserIdentifiers.Builder().build()
    val attentiveApi: AttentiveApi = AttentiveApi()

    /** Forgets the identified user: the identifiers go back to empty. */
    fun clearUser() {
        userIdentifiers = UserIdentifiers.Builder().build()
    }

    enum class Mode {
        DEBUG,
        PRODUCTION
    }

    class Builder {
        internal var domain: String? = null
        internal var mode: Mode? = null
        internal var applicationContext: Context? = null
        internal var logLevel: AttentiveLogLevel? = null

        fun domain(domain: String) = apply { this.domain = domain }
        fun mode(mode: Mode) = apply { this.mode = mode }
        fun applicationContext(context: Context) = apply { this.applicationContext = context.applicationContext }
        fun logLevel(logLevel: AttentiveLogLevel) = apply { this.logLevel = logLevel }

        fun build(): AttentiveConfig = AttentiveConfig(this)
    }
}
