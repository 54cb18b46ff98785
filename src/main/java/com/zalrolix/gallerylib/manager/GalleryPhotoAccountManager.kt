package com.zalrolix.gallerylib.manager

/**
 * Tells the screens that the account of a photo service changed. The set is locked on itself.
 */
object GalleryPhotoAccountManager {

    interface AccountChangedListener {
        fun onAccountChanged()
    }

    @JvmField
    val listeners = LinkedHashSet<AccountChangedListener>()
}
