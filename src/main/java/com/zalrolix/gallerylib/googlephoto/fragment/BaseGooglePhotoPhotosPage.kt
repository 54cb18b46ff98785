/*
 * Base class for Google Photos grid pages. It fixes the source to Google Photos and the page level
 * to secondary, and it owns one GooglePhotoPhotoAdapter that it returns to the paging base class.
 * Both layout managers are grids whose column count comes from SpanSizeConfig. In both grids,
 * GroupDivision and PhotosCount items stretch across the whole row and every other item takes one
 * cell. The page is registered with GalleryUrlManager as a UrlExpiredListener only between onStart
 * and onStop.
 */
package com.zalrolix.gallerylib.googlephoto.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.googlephoto.adapter.GooglePhotoPhotoAdapter
import com.zalrolix.gallerylib.googlephoto.bean.SearchResponseBody
import com.zalrolix.gallerylib.manager.GalleryUrlManager

abstract class BaseGooglePhotoPhotosPage : BaseGalleryContentPagingFragment<BaseGalleryBean, String, SearchResponseBody<BaseGalleryBean, String>>(), GalleryUrlManager.UrlExpiredListener {

    final override val source: SOURCE = SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS

    /**
     * Returned by getAdapter and read by both span-size lookups below.
     */
    private val photoAdapter = GooglePhotoPhotoAdapter()

    override fun getPage(): Page = Page.PAGE_SECONDARY

    /**
     * Clicks on items do nothing on this page.
     */
    override fun onItemClick(item: BaseGalleryBean, position: Int) = Unit

    final override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return photoAdapter
    }

    final override fun getPortraitLayoutManager(): RecyclerView.LayoutManager {
        val ccs = SpanSizeConfig.getSpanCount(false)
        val context = requireContext()
        val manager = GridLayoutManager(context, ccs)
        // 分组标题和图片计数项占满整行
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // If checking the item at this position throws, the item takes one cell instead of
                // breaking the layout pass.
                val isSearchResult = try { photoAdapter.data[position] is GroupDivision } catch (e: Exception) { return 1 }
                try {
                    // With a span count of 4, a GroupDivision or PhotosCount item gets 4 and fills
                    // its row, while photos get 1 each and four share a row.
                    return when {
                        isSearchResult -> {
                            // Reads manager.spanCount at call time rather than ccs, so full-row
                            // items still fill the row if the count changes later.
                            manager.spanCount
                        }
                        photoAdapter.data[position] is PhotosCount -> {
                            manager.spanCount
                        }
                        else -> 1
                    }
                } catch (e: Exception) { }
                // Reached only when the second check throws; falls back to one cell.
                return 1
            }
        }
        return manager
    }

    /**
     * Same span rules as the portrait manager; only the count differs, because SpanSizeConfig is
     * asked with true instead of false.
     */
    final override fun getLandscapeLayoutManager(): GridLayoutManager {
        val ccs = SpanSizeConfig.getSpanCount(true)
        val context = requireContext()
        val manager = GridLayoutManager(context, ccs)
        // 分组标题和图片计数项占满整行
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isSearchResult = try { photoAdapter.data[position] is GroupDivision } catch (e: Exception) { return 1 }
                try {
                    return when {
                        isSearchResult -> {
                            manager.spanCount
                        }
                        photoAdapter.data[position] is PhotosCount -> {
                            manager.spanCount
                        }
                        else -> 1
                    }
                } catch (e: Exception) { }

                return 1
            }
        }
        return manager
    }

    final override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so the listener is never left registered while the
        // page is stopped.
        GalleryUrlManager.addUrlExpiredListener(this)
    }

    final override fun onStop() {
        super.onStop()
        GalleryUrlManager.removeUrlExpiredListener(this)
    }
}
