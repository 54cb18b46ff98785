/*
 * Multi-type album adapter that registers the plain album provider and the title provider, passing
 * the compact flag through, and picks each row's provider from the type that the subclass's
 * getAlbumItemType returns.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean

abstract class BaseAlbumProviderMultiAdapter<T : BaseGalleryBean>(
    compact: Boolean
) : BaseProviderMultiAdapter<T>(), LoadMoreModule {

    init {
        addItemProvider(AlbumItemProvider(null, null))
        addItemProvider(AlbumsTitleItemProvider(compact))
    }

    /**
     * Final, so a row's type always comes from getAlbumItemType on data[position]; a title bean, for
     * example, maps to 2.
     */
    final override fun getItemType(data: List<T>, position: Int): Int {
        return getAlbumItemType(data[position])
    }

    abstract fun getAlbumItemType(item: BaseGalleryBean): Int

    final override fun convert(holder: BaseViewHolder, item: T) {
        super.convert(holder, item)
    }
}
