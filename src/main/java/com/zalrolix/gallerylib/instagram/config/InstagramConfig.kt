package com.zalrolix.gallerylib.instagram.config

/**
 * The app id and redirect url of the Instagram source.
 */
class InstagramConfig(
    val appId: String?,
    val redirectUrl: String?,
)
