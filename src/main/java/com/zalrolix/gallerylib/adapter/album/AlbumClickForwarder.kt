/*
 * Adapts an album click into a call to LocalAlbumListAdapter.onItemClick, so it can be passed
 * wherever a (BaseGalleryBean) -> Unit function is expected.
 */
package com.zalrolix.gallerylib.adapter.album

import com.zalrolix.gallerylib.bean.BaseGalleryBean

// Passes a clicked album on to the adapter's click handler; every kind does the same
class AlbumClickForwarder(
    val adapter: LocalAlbumListAdapter,
    val kind: Int,
) : Function1<BaseGalleryBean, Unit> {
    override fun invoke(bean: BaseGalleryBean) {
        when (kind) {
            0 -> adapter.onItemClick(bean)
            else -> adapter.onItemClick(bean)
        }
    }
}
