/*
 * Routes one paging fragment's swipe-to-refresh, load-more and item click callbacks back to that
 * fragment. A refresh searches with a null key to start over, and load more searches with the
 * fragment's nextKey. A click reaches the fragment's onItemClick with the typed item and its
 * position.
 */
package com.zalrolix.gallerylib.fragment

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.zalrolix.gallerylib.bean.BaseGalleryBean

class GalleryPagingListener<T : BaseGalleryBean, NXT, RES>(val fragment: BaseGalleryContentPagingFragment<T, NXT, RES>) :
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener,
    OnItemClickListener ,
    OnItemLongClickListener
{
    override fun onLoadMore() {
        // Passes the fragment's next page key unchanged, with no increment here.
        fragment.search(fragment.nextKey)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position outside the adapter data, or an item that is not a BaseGalleryBean, gives
        // null, and the click is ignored.
        val bean = try {
            adapter.data[position] as? BaseGalleryBean
        } catch (e: Exception) {
            null
        }
        bean?.let {
            @Suppress("UNCHECKED_CAST")
            fragment.onItemClick(it as T, position)
        }
    }

    // Long clicks are never consumed.
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean = false

    override fun onRefresh() {
        fragment.search(null)
    }
}
