package com.zalrolix.ucd.utils

/**
 * The signed-in user the template designer stores and loads designs for.
 */
interface IUCDUser {
    fun getUserId(): String?
}
