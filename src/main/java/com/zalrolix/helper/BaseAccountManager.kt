package com.zalrolix.helper

/** Where the libraries reach the app's account; the app clears listener when it ends. */
object BaseAccountManager {
    interface AccountListener

    @JvmStatic
    var listener: AccountListener? = null
}
