package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the screens that signing in to a photo service failed. The set is locked on itself.
 */
object GallerySignInManager {

    interface SignInListener {
        fun onSignInFailure(source: SOURCE, ex: RuntimeException)
    }

    @JvmField
    val signInListeners = LinkedHashSet<SignInListener>()
}
