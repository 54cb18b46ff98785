package com.alnoro.wrenda.commonlibrary.tools.deeplink

import android.net.Uri

/**
 * Test-automation deeplinks that sign in: a link with "email" and "password" parameters asks the
 * login delegate to sign in with them.
 */
class AutomationDeeplinkHandler(private val loginDelegate: LoginDelegate) {
    interface LoginDelegate {
        fun onLoginRequested(email: String, password: String)
    }

    /** True when the link carried credentials and the login was requested. */
    fun handle(uri: Uri): Boolean {
        val email = uri.getQueryParameter("email")
        val password = uri.getQueryParameter("password")
        if (email.isNullOrBlank() || password.isNullOrEmpty()) return false
        loginDelegate.onLoginRequested(email, password)
        return true
    }
}
