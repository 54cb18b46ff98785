package com.zalrolix.ucd.utils

/**
 * Holds the user the template designer works for: set on sign-in, cleared on sign-out. Designs
 * made without a user are stored under an empty user id by the callers.
 */
object UCDSessionManager {
    @JvmStatic
    var currentUser: IUCDUser? = null
}
