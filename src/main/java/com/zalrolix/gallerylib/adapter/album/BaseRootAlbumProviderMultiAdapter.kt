/*
 * Root multi-type album adapter that registers seven providers: album, title, nested album list,
 * view-all, other, header and recent-month header. It routes each row to one of them by the type
 * that getAlbumItemType returns. It also carries an item-select listener and a selected position for its
 * subclass to use.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.firebase.remoteconfig.AlbumListWidthProvider
import com.alnoro.wrenda.commonlibrary.view.BackgroundCategoryCallback
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.adapter.LocalMainAdapter
import com.zalrolix.gallerylib.local.fragment.ItemSelectListener

abstract class BaseRootAlbumProviderMultiAdapter<T : BaseGalleryBean> :
    BaseProviderMultiAdapter<T>(), LoadMoreModule {

    var itemSelectListener: ItemSelectListener? = null

    /**
     * Starts at -1, which is not a valid adapter position.
     */
    var selectedPosition = -1

    init {
        addItemProvider(AlbumItemProvider(null, null))
        addItemProvider(AlbumsTitleItemProvider(false))
        // This cast ties construction to LocalMainAdapter: any other subclass throws
        // ClassCastException here, after the first two providers are added.
        val view = this as LocalMainAdapter
        // The callback and the AlbumListWidthProvider are both built from this same adapter, and the trailing
        // lambda always yields null.
        addItemProvider(
            AlbumsListItemProvider(
                BackgroundCategoryCallback(view, 17),
                AlbumListWidthProvider(view, 5)
            ) { _, _ -> null }
        )
        addItemProvider(AlbumsViewAllItemProvider())
        addItemProvider(AlbumOtherItemProvider())
        addItemProvider(AlbumsHeaderItemProvider())
        addItemProvider(RecentMonthAlbumHeaderItemProvider())
    }

    final override fun getItemType(data: List<T>, position: Int): Int {
        return getAlbumItemType(data[position])
    }

    abstract fun getAlbumItemType(item: BaseGalleryBean): Int

    final override fun convert(holder: BaseViewHolder, item: T) {
        super.convert(holder, item)
    }
}
