/*
 * Supplies the recent-month album header for view type 7 by inflating a fixed layout; convert
 * reads nothing from the item, so the header carries no per-album data.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.photoart.R

class RecentMonthAlbumHeaderItemProvider<T : BaseGalleryBean> : BaseItemProvider<T>() {

    override val itemViewType: Int
        get() = 7
    override val layoutId: Int
        get() = R.layout.g_item_recent_month_album_header

    override fun convert(helper: BaseViewHolder, item: T) {
    }
}
