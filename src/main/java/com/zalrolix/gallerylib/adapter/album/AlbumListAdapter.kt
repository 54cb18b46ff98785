/*
 * Multi-type album adapter that registers the plain album provider and the year album provider,
 * both fed the same click and width callbacks. Each subclass maps an item to its view type.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean

abstract class AlbumListAdapter<T : BaseGalleryBean>(private val onItemClick: (BaseGalleryBean) -> Unit, private val getParentWidth: () -> Int) :
    BaseProviderMultiAdapter<T>() {

    abstract fun getItemTypeOf(data: BaseGalleryBean): Int

    init {
        addItemProvider(
            AlbumItemProvider(
                { onItemClick(it) },
                { getParentWidth() }
            )
        )
        addItemProvider(
            YearAlbumItemProvider(
                { onItemClick(it) },
                { getParentWidth() }
            )
        )
    }

    /**
     * The returned type selects the registered provider whose itemViewType is equal to it.
     */
    override fun getItemType(data: List<T>, position: Int): Int {
        return getItemTypeOf(data[position])
    }
}
