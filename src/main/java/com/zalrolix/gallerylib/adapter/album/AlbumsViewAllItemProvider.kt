/*
 * Supplies the view-all row for view type 4 by inflating a fixed layout; convert reads nothing
 * from the item, so every such row looks the same.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.photoart.R

class AlbumsViewAllItemProvider<T : BaseGalleryBean> : BaseItemProvider<T>() {

    override val itemViewType: Int
        get() = 4
    override val layoutId: Int
        get() = R.layout.g_item_albums_view_all

    override fun convert(helper: BaseViewHolder, item: T) {
    }
}
