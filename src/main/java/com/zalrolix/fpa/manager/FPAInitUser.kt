/*
 * Gives the UCD layer a user id; a null key becomes empty.
 */
package com.zalrolix.fpa.manager

import com.zalrolix.ucd.utils.IUCDUser

class FPAInitUser(private val userKey: String?) : IUCDUser {
    override fun getUserId(): String {
        return userKey ?: ""
    }
}
