package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bean.SelectStatus

/**
 * The photos chosen in the gallery, in the order they were chosen, keyed by id, and the select
 * status of each page or source.
 */
object GallerySelectedManager {

    private val selected = LinkedHashMap<String, BaseGalleryBean>()

    private val selectStatus = HashMap<String, SelectStatus>()

    /** Whether the bottom bar with the chosen photos shows. */
    @JvmField
    var showBottomBar: Boolean = false

    /** A copy of the chosen photos, in the order they were chosen. */
    @JvmStatic
    fun getSelectedGallerys(): List<BaseGalleryBean> = synchronized(selected) { selected.values.toList() }

    @JvmStatic
    fun size(): Int = synchronized(selected) { selected.size }

    @JvmStatic
    fun isSelected(id: String): Boolean = synchronized(selected) { selected.containsKey(id) }

    @JvmStatic
    fun select(bean: BaseGalleryBean) {
        synchronized(selected) { selected[bean.id] = bean }
    }

    @JvmStatic
    fun unselect(id: String) {
        synchronized(selected) { selected.remove(id) }
    }

    @JvmStatic
    fun clear() {
        synchronized(selected) { selected.clear() }
    }

    /** Keeps the select status of a page, by its key. */
    @JvmStatic
    fun updateSelectStatus(key: String, status: SelectStatus) {
        synchronized(selectStatus) { selectStatus[key] = status }
    }

    /** Sets the select status of a whole source. */
    @JvmStatic
    fun selectedItems(source: SOURCE, status: SelectStatus) {
        updateSelectStatus(source.name, status)
    }

    @JvmStatic
    fun getSelectStatus(key: String): SelectStatus =
        synchronized(selectStatus) { selectStatus[key] } ?: SelectStatus.STAUS_NONE
}
