package com.zalrolix.deeplink

/**
 * A deep link handed to the app to open: [link] is the url.
 */
data class DeeplinkInfo(val link: String?)
