package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.LIBRARYDATESOURCE
import com.zalrolix.gallerylib.tools.GalleryDataStore

/**
 * The state the gallery pages share: the best-photo-only mode and its controls, whether the source
 * bar shows, and the listeners told when the controls change or the pages' state is cleared. The
 * listener sets are locked on themselves while read or changed.
 */
object GalleryPageStateManager {

    /** Told when the best-photo-only controls are shown or hidden. */
    interface BestPhotoOnlyControlsStateListener {
        fun bestPhotoOnlyControlsStateChanged(enabled: Boolean)
    }

    /** Told when the container leaves its secondary pages. */
    interface ClearPageStateListener {
        fun clearSecondaryInfo()
    }

    /**
     * The library page's saved date filter.
     */
    data class LibraryPageState(
        val source: LIBRARYDATESOURCE,
        val startDate: Long?,
        val endDate: Long?,
        val year: Int?,
        val months: List<Pair<String, Long>>?,
    )

    /** Whether best-photo-only mode is available and on. */
    @JvmField
    var isBestPhotoOnlyMode: Boolean = false

    /** Whether the page shown lets the best-photo-only controls show. */
    @JvmField
    var isBestPhotoOnlyControlsEnabled: Boolean = false

    @JvmField
    var isSourceBarVisible: Boolean = true

    @JvmField
    val bestPhotoOnlyControlsStateListeners: LinkedHashSet<BestPhotoOnlyControlsStateListener> = LinkedHashSet()

    @JvmField
    val clearPageStateListeners: LinkedHashSet<ClearPageStateListener> = LinkedHashSet()

    private val dataStore by lazy { GalleryDataStore("gallery_page_state") }

    /** The store the pages' state is saved in. */
    @JvmStatic
    fun dataStore(): GalleryDataStore = dataStore
}
