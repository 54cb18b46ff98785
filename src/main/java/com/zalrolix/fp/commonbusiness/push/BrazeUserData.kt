/*
 * Plain data holder for the fields that syncUser copies onto the Braze user.
 */
package com.zalrolix.fp.commonbusiness.push

data class BrazeUserData(
    val userID: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val isReturningUser: Boolean
)
