package com.zalrolix.gallerylib.instagram.bean

/**
 * The signed-in Instagram account as stored by the Instagram source: its user id and access token.
 */
data class InstagramAccount(
    val user_id: String? = null,
    val access_token: String? = null,
)
