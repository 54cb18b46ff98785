package com.zalrolix.gallerylib.manager

/**
 * Gallery-wide settings the app sets: smart albums, group titles and the photo size text of the
 * sign-in hint.
 */
object GalleryManager {

    /** Whether the app turned smart albums on. */
    @JvmField
    var smartAlbumSwitch: Boolean = false

    /** Whether the main page shows smart albums; set by the main page from isSmartAlbumEnable. */
    var smartAlbumEnabled: Boolean = false

    val isSmartAlbumEnabled: Boolean
        get() = smartAlbumEnabled

    /** Whether smart albums were found on the device. */
    @JvmField
    var isSmartAlbumAvailable: Boolean = false

    /** The smart album variant ("C" opens the smart album by itself when smartAlbumAutoSelect is on). */
    @JvmField
    var smartAlbumType: String = ""

    @JvmField
    var smartAlbumAutoSelect: Boolean = false

    /** Shows group titles even when a page has no title of its own. */
    @JvmField
    var forceGroupTitle: Boolean = false

    /** The photo size named in the sign-in hint. */
    @JvmField
    var sizeString: String = ""

    fun isSmartAlbumEnable(): Boolean = smartAlbumSwitch
}
