package com.zalrolix.gallerylib.fragment

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * Forwards refresh, load-more and item clicks to the fragment. Long clicks are never consumed.
 */
class GalleryPagingListener(val fragment: BaseGalleryContentPagingFragment) :
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener,
    OnItemClickListener ,
    OnItemLongClickListener
{
    override fun onLoadMore() {
        // Passes currentPage unchanged, with no increment here.
        fragment.loadPage(fragment.currentPage)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An out-of-range position or a non-BaseGalleryBean item yields null, and the click is
        // ignored.
        val bean = try {
            adapter.data[position] as? BaseGalleryBean
        } catch (e: Exception) {
            null
        }
        bean?.let {
            fragment.onGalleryItemClick(it, position)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean = false

    override fun onRefresh() {
        fragment.refreshData()
    }
}
