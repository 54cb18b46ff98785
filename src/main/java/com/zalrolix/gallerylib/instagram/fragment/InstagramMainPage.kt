/*
 * Root page of the Instagram gallery. It requests media through InstagramRepository.search and
 * fills the adapter. It then feeds the paging base class either a next cursor or a final page.
 * Clicking an image defers to the base class, while a carousel album opens a secondary page in the
 * parent InstagramFragment. Between onStart and onStop it listens to GalleryUrlManager, refetches
 * any item whose URL expired, and replaces that item in place.
 */
package com.zalrolix.gallerylib.instagram.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.instagram.adapter.InstagramAdapter
import com.zalrolix.gallerylib.instagram.bean.InstagramBean
import com.zalrolix.gallerylib.instagram.bean.SearchResponseBody
import com.zalrolix.gallerylib.instagram.repository.InstagramRepository
import com.zalrolix.gallerylib.instagram.viewmodel.InstagramViewModel
import com.zalrolix.gallerylib.manager.GalleryUrlManager
import kotlinx.coroutines.launch

class InstagramMainPage : BaseGalleryContentPagingFragment<InstagramBean, String, SearchResponseBody>(), GalleryUrlManager.UrlExpiredListener {
    private val viewmodel                    : InstagramViewModel by activityViewModels()
    override val source                      : SOURCE = SOURCE.GALLERY_SOURCE_INSTAGRAM
    private val adapter: InstagramAdapter            = InstagramAdapter()

    override fun getPage(): Page = Page.PAGE_ROOT

    override fun getAdapter(): InstagramAdapter = adapter

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(requireContext(), SpanSizeConfig.getSpanCount(false))

    override fun getLandscapeLayoutManager(): GridLayoutManager =
        GridLayoutManager(requireContext(), SpanSizeConfig.getSpanCount(true))

    override fun onItemClick(item: InstagramBean, position: Int) {
        // Only IMAGE and CAROUSEL_ALBUM are handled; any other media type, such as a video, does
        // nothing on click.
        if (item.media_type == "IMAGE") {
            super.onItemClick(item, position)
        } else if (item.media_type == "CAROUSEL_ALBUM") {
            (parentFragment as? InstagramFragment)?.showSecondaryPage(item.id, bundleOf("param_page_name" to ""))
        }
    }

    override fun search(query: String?) {
        // A null or empty query is the first-load case. It shows the loading indicator here, and
        // further down its results replace the list rather than being appended to it.
        if (query.isNullOrEmpty()) {
            this.showLoading(true)
        }
        adapter.removeEmptyView()
        lifecycleScope.launch {
            val response = viewmodel.let { InstagramRepository.instance.search(query) }
            // Apply the result once the view lifecycle is available
            onNextViewOwner { owner ->
                owner.lifecycleScope.launch {
                    viewBinding?.refreshLayout?.isRefreshing = false
                    showLoading(false)
                    if (query.isNullOrEmpty()) {
                        adapter.setList(response.data?.toMutableList())
                    } else {
                        adapter.addData(response.data?.toMutableList() ?: mutableListOf<InstagramBean>())
                    }

                    // An error takes priority even if data arrived. Otherwise, a null or empty
                    // paging.next ends paging. A non-empty value is first stored as nextKey for
                    // the following request.
                    if (response.error != null) {
                        adapter.loadMoreModule.loadMoreFail()
                    } else if  (response.paging?.next.isNullOrEmpty()) {
                        loadMoreEnd()
                    } else {
                        nextKey = response.paging?.next
                        loadMoreComplete()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so expired-URL callbacks arrive only while
        // the page is started.
        GalleryUrlManager.addUrlExpiredListener(this)
    }

    override fun onStop() {
        super.onStop()
        GalleryUrlManager.removeUrlExpiredListener(this)
    }

    override fun onUrlExpired(item: BaseGalleryBean) {
        // Items that are not InstagramBean or have no id are ignored.
        val id = (item as? InstagramBean)?.id ?: return
        launch {
            val newBean = viewmodel.let { InstagramRepository.instance.getMedia(id) } ?: return@launch
            // The item is looked up only after the fetch. If it left the list meanwhile, the index
            // is -1 and the refreshed bean is dropped.
            val index = adapter.data.indexOf(item)
            if (index < 0) return@launch
            try {
                adapter.data[index] = newBean
                adapter.notifyItemChanged(index)
            } catch (e: Exception) {
            }
        }
    }
}
