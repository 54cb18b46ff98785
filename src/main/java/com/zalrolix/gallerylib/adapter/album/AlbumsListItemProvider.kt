/*
 * Item provider for view type 3: a row holding a horizontal RecyclerView of a folder's child
 * albums. convert creates the nested LocalAlbumListAdapter on the first bind. On later binds it
 * only replaces that adapter's list with the folder's children, so a recycled row keeps its inner
 * adapter. The provider also registers itself with GalleryUrlManager while a row is attached and
 * unregisters when the row is detached.
 */
package com.zalrolix.gallerylib.adapter.album

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.exp.getDp
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.manager.GalleryUrlManager
import com.zalrolix.gallerylib.widget.HorizontalSpacingItemDecoration
import com.zalrolix.photoart.R

class AlbumsListItemProvider<T : BaseGalleryBean>(
    private val onItemClick: (BaseGalleryBean) -> Unit,
    private val getParentWidth: () -> Int,
    private val getNewDataOnUrlExpired: (T, (List<T>?) -> Unit) -> Unit
) : BaseItemProvider<T>(), GalleryUrlManager.UrlExpiredListener {

    private val spacingDecoration = HorizontalSpacingItemDecoration(
        spacing = getDp(8f).toInt(),
        includeEdge = true
    )

    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.g_item_albums_list


    override fun convert(holder: BaseViewHolder, item: T) {
        holder.getView<RecyclerView>(R.id.recyclerview).apply {
            // One decoration instance is shared by every row. Removing it first stops a rebound,
            // recycled row from holding it twice, which would stack its offsets.
            removeItemDecoration(spacingDecoration)
            addItemDecoration(spacingDecoration)
            // An item that is not a Folder gets only the decoration, and any nested list already
            // in the row is left unchanged.
            if (item is Folder) {
                adapter.let {
                    if (it == null) {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        LocalAlbumListAdapter(
                            onItemClick = { bean -> onItemClick(bean) },
                            getParentWidth = { getParentWidth() }
                        ).also { adapter = it }
                    } else {
                        it
                    }
                }.let { adapter ->
                    if (adapter is LocalAlbumListAdapter) {
                        // toMutableList hands the adapter a copy, so changes made through the
                        // inner adapter do not touch the folder's own children list.
                        adapter.setList(item.children.toMutableList())
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        GalleryUrlManager.addUrlExpiredListener(this)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        GalleryUrlManager.removeUrlExpiredListener(this)
    }

    override fun onUrlExpired(item: BaseGalleryBean) {

    }
}
