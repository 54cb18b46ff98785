package com.zalrolix.gallerylib.instagram.fragment

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BasePhotoFragment
import com.zalrolix.gallerylib.instagram.adapter.InstagramAdapter
import com.zalrolix.gallerylib.instagram.bean.SearchResponseBody
import com.zalrolix.gallerylib.instagram.repository.InstagramRepository
import kotlinx.coroutines.launch

/**
 * The secondary Instagram page: the photos of one carousel album ("param_page_id"), under the
 * album's name ("param_page_name"), page by page.
 */
class InstagramPhotoFragment : BasePhotoFragment<String, SearchResponseBody>() {

    override val source: SOURCE = SOURCE.GALLERY_SOURCE_INSTAGRAM

    private val photoAdapter = InstagramAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = photoAdapter

    override fun getGroupTitle(): String = arguments?.getString("param_page_name") ?: ""

    override fun search(pageNumber: String?) {
        lifecycleScope.launch {
            val response = InstagramRepository.instance.searchChildren(pageId, pageNumber)
            viewBinding?.refreshLayout?.isRefreshing = false
            handleNewData(response.data.orEmpty(), replace = pageNumber.isNullOrEmpty())
            nextKey = response.paging?.next
            if (response.error != null) {
                photoAdapter.loadMoreModule.loadMoreFail()
            } else if (nextKey.isNullOrEmpty()) {
                loadMoreEnd()
            } else {
                loadMoreComplete()
            }
        }
    }
}
