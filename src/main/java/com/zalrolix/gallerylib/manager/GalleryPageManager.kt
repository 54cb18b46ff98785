package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the screen that holds the gallery which page of which source shows, whether it has data,
 * and whether the library page's date filter is on.
 */
object GalleryPageManager {

    interface PageTypeChangedListener {
        fun pageTypeChanged(source: SOURCE, page: Page, pageId: String?, pageFlag: Boolean)
    }

    interface PageDataChangedListener {
        fun pageDataChanged(hasData: Boolean)
    }

    interface LibraryDateFilterChangedListener {
        fun onLibraryDateFilterChanged(active: Boolean)
    }

    private val pageTypeChangedListeners = LinkedHashSet<PageTypeChangedListener>()

    @JvmField
    val pageDataChangedListeners = LinkedHashSet<PageDataChangedListener>()

    /** Locked on itself together with isLibraryDateFilterActive. */
    @JvmField
    val libraryDateFilterChangedListeners = LinkedHashSet<LibraryDateFilterChangedListener>()

    @JvmField
    var isLibraryDateFilterActive: Boolean = false

    var isLibraryPageSelected: Boolean = false
        private set

    fun addPageTypeChangedListener(listener: PageTypeChangedListener) {
        synchronized(pageTypeChangedListeners) { pageTypeChangedListeners.add(listener) }
    }

    fun removePageTypeChangedListener(listener: PageTypeChangedListener) {
        synchronized(pageTypeChangedListeners) { pageTypeChangedListeners.remove(listener) }
    }

    fun pageTypeChanged(source: SOURCE, page: Page, pageId: String? = null, pageFlag: Boolean = false) {
        val snapshot = synchronized(pageTypeChangedListeners) { pageTypeChangedListeners.toList() }
        snapshot.forEach { it.pageTypeChanged(source, page, pageId, pageFlag) }
    }

    fun pageDataChanged(hasData: Boolean) {
        val snapshot = synchronized(pageDataChangedListeners) { pageDataChangedListeners.toList() }
        snapshot.forEach { it.pageDataChanged(hasData) }
    }

    fun setLibraryPageSelected(selected: Boolean) {
        isLibraryPageSelected = selected
    }

    /** Sets the filter state and tells the listeners when it changed. */
    fun setLibraryDateFilterActive(active: Boolean) {
        synchronized(libraryDateFilterChangedListeners) {
            if (isLibraryDateFilterActive == active) return
            isLibraryDateFilterActive = active
            libraryDateFilterChangedListeners.forEach { it.onLibraryDateFilterChanged(active) }
        }
    }
}
