/*
 * Holds the four values a user enters when creating an account.
 */
package com.zalrolix.account

data class SignUpFields(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String
)
