package com.zalrolix.gallerylib.googlephoto.config

/**
 * The OAuth client of the Google Photos source.
 */
class GoogleConfig(
    val clientId: String?,
    val redirectUrl: String?,
    val oauthCallbackUrl: String?,
)
