/*
 * Item provider for view type 6 that only inflates the albums header layout. convert binds
 * nothing, so everything the header shows comes from the layout itself.
 */
package com.zalrolix.gallerylib.adapter.album

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.photoart.R

class AlbumsHeaderItemProvider<T: BaseGalleryBean> : BaseItemProvider<T>() {
    override val layoutId: Int
        get() = R.layout.g_item_albums_header
    override val itemViewType: Int
        get() = 6

    override fun convert(holder: BaseViewHolder, item: T) {

    }
}
