package com.zalrolix.gallerylib.facebook.repository

/**
 * The Facebook photo source's repository; one shared instance.
 */
open class FacebookRepository {

    companion object {
        val instance: FacebookRepository by lazy { FacebookRepository() }
    }
}
