/*
 * Shows the photo book's photos as a grid under one group header, closed by a photo-count row.
 * search builds the list through processData and hands it to showSearchResult, which fills the
 * adapter and ends loading. Header and count rows span a whole grid row and ignore clicks. Two
 * grid managers share the same span rule, one for the normal span count and one for the wide span
 * count.
 */
package com.zalrolix.gallerylib.photobook.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.photobook.adapter.PhotoBookAdapter
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch

// 图书
class PhotoBookMainPage : BaseGalleryContentPagingFragment<BaseGalleryBean, Int, SearchResponseBody>() {
    override val source: SOURCE = SOURCE.GALLERY_SOURCE_RECENTS
    override fun getPage(): Page = Page.PAGE_ROOT
    private val layoutManager: GridLayoutManager
    private val wideLayoutManager: GridLayoutManager

    private val photoBookAdapter: PhotoBookAdapter = PhotoBookAdapter()

    override fun getAdapter(): PhotoBookAdapter = photoBookAdapter

    /**
     * The lookups read adapter only when the grid asks for a span size, and adapter is already
     * assigned here because its declaration (photoBookAdapter) comes above this block. Example: with a span count of
     * 4, a header or count row fills all 4 columns and each photo takes 1.
     */
    init {
        layoutManager = GridLayoutManager(GalleryLib.getContext(), SpanSizeConfig.getSpanCount(false)).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        photoBookAdapter.data[position] is GroupDivision -> spanCount
                        photoBookAdapter.data[position] is PhotosCount -> spanCount
                        else -> 1
                    }
                }
            }
        }
        // Same span rule as above, using the wide span count.
        wideLayoutManager = GridLayoutManager(GalleryLib.getContext(), SpanSizeConfig.getSpanCount(true)).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        photoBookAdapter.data[position] is GroupDivision -> spanCount
                        photoBookAdapter.data[position] is PhotosCount -> spanCount
                        else -> 1
                    }
                }
            }
        }
    }

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    override fun getLandscapeLayoutManager(): GridLayoutManager {
        return wideLayoutManager
    }


    override fun init() {
        super.init()
        // Disables the refresh layout after the base setup has run; with no binding this does
        // nothing.
        viewBinding?.refreshLayout?.isEnabled = false
    }

    override fun search(pageKey: Int?) {
        showLoading(true)
        photoBookAdapter.removeEmptyView()
        lifecycleScope.launch {
            val data = emptyList<BaseGalleryBean>()
            // When a view lifecycle owner appears, the result is posted once in that owner's
            // scope, so it is tied to the current view.
            onNextViewOwner { owner ->
                owner.lifecycleScope.launch {
                    showSearchResult(pageKey, SearchResponseBody(processData(data).toMutableList()))
                }
            }
        }
    }

    // 在照片前加分组标题，末尾加照片数量
    private fun processData(data: List<BaseGalleryBean>): List<BaseGalleryBean> {
        // For three photos the result has five items: this header, the three photos, then
        // PhotosCount(source, 3).
        val result = ArrayList<BaseGalleryBean>()
        result.add(GroupDivision(0, 28, source, getString(R.string.g_photo_book_photos)))
        result.addAll(data)
        result.add(PhotosCount(source, data.size))
        return result
    }

    private fun showSearchResult(pageKey: Int?, response: SearchResponseBody) {
        showLoading(false)
        // A null pageKey replaces the list; any other key appends to it.
        if (pageKey == null) {
            photoBookAdapter.setList(response.data)
        } else {
            photoBookAdapter.addData(response.data)
        }
        photoBookAdapter.loadMoreModule.loadMoreComplete()
        // Runs after every result, whichever branch ran.
        loadMoreEnd()
    }

    override fun onItemClick(item: BaseGalleryBean, adapterPosition: Int) {
        // Header and count rows do nothing on click; only other beans reach the base handler.
        when(item) {
            is GroupDivision, is PhotosCount -> {}
            else -> {
                super.onItemClick(item, adapterPosition)
            }
        }
    }

    override fun isInGroup(group: GroupDivision, bean: BaseGalleryBean): Boolean {
        // Any item in any group may be selected.
        return true
    }
}
