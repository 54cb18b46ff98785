/*
 * Shows the photos of one local album in a selectable grid, loading the whole album at once.
 * search picks a repository query from albumId. processData then places the filtered photos
 * between a group header and a photo-count footer. showSearchResult puts that list into
 * photoAdapter and scrolls to the bottom or the top. Both grid layout managers give the header and
 * footer a full row, and the fast-scroll row math relies on the header filling row 0.
 * GalleryNextActionManager is disabled while the page is started, and Glide preloads thumbnails
 * ahead of scrolling.
 */
package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.adapter.photo.PhotoRequestOptions
import com.zalrolix.gallerylib.adapter.photo.PhotoSizeConfig
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoOnlyModeManager
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.glide.ZalroLixRequestListener
import com.zalrolix.gallerylib.local.adapter.LocalPhotoAdapter
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.bean.SearchResponseBody
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.gallerylib.local.util.LocalAlbumId
import com.zalrolix.gallerylib.manager.GalleryNextActionManager
import com.zalrolix.gallerylib.widget.CustomRecyclerViewHelper
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import me.zhanghai.android.fastscroll.DefaultAnimationHelper
import me.zhanghai.android.fastscroll.FastScrollerBuilder
import me.zhanghai.android.fastscroll.PopupStyles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class LocalPhotosPage :
    BaseGalleryContentPagingFragment<BaseGalleryBean, Int, SearchResponseBody<BaseGalleryBean, Int>>() {
    /**
     * Defaults to ALL; onCreate replaces it when an albumId argument is present, and search picks
     * its repository query from it.
     */
    protected var albumId: LocalAlbumId = LocalAlbumId.ALL
    final override val source: SOURCE = SOURCE.GALLERY_SOURCE_LOCAL

    /**
     * The span lookup gives GroupDivision and PhotosCount rows the full width, while each photo
     * takes one span. The lookup reads photoAdapter only when layout asks for a span size, so
     * photoAdapter being initialized after this property does not matter.
     */
    private val gridLayoutManager =
        GridLayoutManager(GalleryLib.getContext(), SpanSizeConfig.getSpanCount(false)).apply {
        val w = this

        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (photoAdapter.data[position]) {
                    is GroupDivision -> w.spanCount
                    is PhotosCount -> w.spanCount
                    else -> 1
                }
            }
        }
    }

    /**
     * Same full-row rule as the portrait manager, but built with the landscape span count.
     */
    private val landscapeGridLayoutManager =
        GridLayoutManager(GalleryLib.getContext(), SpanSizeConfig.getSpanCount(true)).apply {
        val w = this
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (photoAdapter.data[position]) {
                    is GroupDivision -> w.spanCount
                    is PhotosCount -> w.spanCount
                    else -> 1
                }
            }
        }
    }
    private val photoAdapter = LocalPhotoAdapter()
    final override fun getAdapter() = photoAdapter

    /**
     * Formats the fast-scroll popup as an abbreviated month plus a four-digit year in the device
     * locale.
     */
    private val dateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())

    /**
     * The albumName argument is required. processData, the analytics call and both album-name
     * overrides go through here and throw IllegalArgumentException without it.
     */
    fun getAlbumName(): String {
        return arguments?.getString("albumName")
            ?: throw IllegalArgumentException("The albumName argument is required")
    }

    /**
     * Tells Glide's preloader which beans to fetch for an adapter position. sizeConfig calls
     * requireActivity, so this must be built while the fragment is attached, as init does.
     */
    inner class PhotoPreloadModelProvider<T : BaseGalleryBean> :
        ListPreloader.PreloadModelProvider<T> {
        val sizeConfig = PhotoSizeConfig.create(requireActivity())

        override fun getPreloadItems(position: Int): MutableList<T> {
            // Positions past the end, beans of another type and non-image rows such as the header
            // or footer give nothing to preload.
            val bean = photoAdapter.data.getOrNull(position) as? T ?: return mutableListOf()
            if (!bean.isImageType) {
                return mutableListOf()
            }
            return mutableListOf(bean)
        }

        /**
         * Builds the thumbnail request from the bean's thumbnail path, mime type, modify timestamp
         * and orientation. The mime type must be non-null or the !! throws.
         */
        override fun getPreloadRequestBuilder(item: T): RequestBuilder<*> {
            val base = item as BaseGalleryBean
            return Glide.with(this@LocalPhotosPage)
                .asDrawable()
                .load(base.iconThumbnailPath)
                .apply(
                    PhotoRequestOptions.create(
                        base.galleryMimeType!!,
                        base.galleryModifyTimestamp,
                        base.galleryOrientation,
                        sizeConfig
                    )
                )
                .listener(ZalroLixRequestListener(base))
        }
    }

    override fun init() {
        super.init()

        setSelectable(true)
        photoAdapter.addChildClickViewIds(R.id.tv_select_all)
        // A click on tv_select_all inside a GroupDivision row passes that group to
        // onSelectAllClicked. The whole adapter is redrawn after any child click, so the check
        // states reflect the change.
        photoAdapter.setOnItemChildClickListener(
            OnItemChildClickListener { adapter, view, position ->
                (adapter.data.getOrNull(position) as? GroupDivision)?.let {
                    onSelectAllClicked(adapter, it)
                }
                adapter.notifyDataSetChanged()
            })

        viewBinding?.refreshLayout?.isEnabled = false // 关闭下拉刷新

        // Starts loading thumbnails for up to 10 positions ahead in the scroll direction.
        val preloader: RecyclerViewPreloader<BaseGalleryBean> =
            RecyclerViewPreloader(
                Glide.with(this@LocalPhotosPage),
                PhotoPreloadModelProvider<BaseGalleryBean>(),
                ViewPreloadSizeProvider<BaseGalleryBean>(),
                10
            )
        getRecyclerView().addOnScrollListener(preloader)

        // popup text shown next to the scrollbar thumb
        val fastScrollHelper = object : CustomRecyclerViewHelper(getRecyclerView(), { position: Int ->
            photoAdapter.data.getOrNull(position)?.let {
                dateFormat.format(Date(it.galleryModifyTimestamp))
            } ?: ""
        }) {
            private val screenWidth =
                WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds.width()

            // Position 0 is the group header, which fills row 0 alone, so image rows start at
            // position 1. With 4 spans, row 3 maps to (3 - 1) * 4 + 1 = 9.
            override fun getItemPositionOfRow(row: Int): Int {
                if (row == 0) {
                    return 0
                }
                //第一组有一个假数据
                val realRowCount = (row - 1) * getSpanCount() + 1
                return realRowCount
            }

            override fun getFooterHeight() = resources.getDimensionPixelSize(R.dimen.g_photo_footer_height)

            // Rows are treated as square: the window width captured when this helper was made,
            // divided by the current span count.
            override fun getRowHeight() =
                screenWidth / getSpanCount()

            // With 4 spans, 10 images give (10 - 1) / 4 + 1 = 3 rows. With no images, -1 / 4
            // truncates to 0, giving 1.
            override fun getRowCount() =
                (photoAdapter.data.count { it.isImageType } - 1)
                    .div(getSpanCount()) + 1

            // Inverse of getItemPositionOfRow: position 9 with 4 spans gives (9 - 1) / 4 + 1 = 3.
            override fun getRowOfItemPosition(position: Int): Int {
                return if (position == 0) 0 else (position - 1) / getSpanCount() + 1
            }

            // 日期与线的高低
            override fun getHeaderHeight() = resources.getDimensionPixelSize(R.dimen.g_photo_header_height)

            // Read on every call, so the row math follows the current orientation.
            private fun getSpanCount() =
                SpanSizeConfig.getSpanCount(DeviceUtil.isScreenLandscape(requireContext()))
        }

        FastScrollerBuilder(getRecyclerView())
            .apply {
                setViewHelper(fastScrollHelper)
                // 自定义滑动条
                AppCompatResources.getDrawable(requireContext(), R.drawable.g_fast_scroll_track)?.let {
                    setTrackDrawable(it)
                }
                AppCompatResources.getDrawable(requireContext(), R.drawable.g_fast_scroll_thumb)?.let {
                    setThumbDrawable(it)
                }

                // The top padding keeps the track below the top bar and its offset.
                setPadding(0, getTopBarHeight() + getTopBarOffset(), 0, 0)
                setPopupStyle { popupView ->
                    PopupStyles.MD2.accept(popupView)
                }
                // The anonymous subclass adds no overrides, so the default show and hide
                // animations apply.
                setAnimationHelper(object : DefaultAnimationHelper(getRecyclerView()) {})
            }.build()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an albumId argument the page keeps showing ALL.
        arguments?.getString("albumId")?.let {
            albumId = LocalAlbumId(it)
        }
    }

    final override fun onStart() {
        super.onStart()
        // Disabled while this page is started and re-enabled in onStop.
        GalleryNextActionManager.setEnabled(false)
    }

    final override fun onStop() {
        super.onStop()
        GalleryNextActionManager.setEnabled(true)
    }

    /**
     * Every call loads the whole album in one query, whatever pageNumber is. pageNumber only
     * decides later whether the list is replaced or appended.
     */
    override fun search(pageNumber: Int?) {
        showLoading(true)
        photoAdapter.removeEmptyView()
        lifecycleScope.launch {
            val data = mutableListOf<BaseGalleryBean>()
            // ALL and RECENTS have their own queries. Any other id is passed to
            // searchPhotosByPath.
            when (albumId) {
                LocalAlbumId.ALL -> data.addAll(
                    LocalRepositoryV2.getInstance().getAllPhotos().data
                )

                LocalAlbumId.RECENTS -> data.addAll(
                    LocalRepositoryV2.getInstance().getRecentPhotos().data
                )

                else -> data.addAll(
                    LocalRepositoryV2.getInstance().searchPhotosByPath(albumId.id).data
                )
            }
            // The result is shown inside the lifecycleScope of the view owner handed over by
            // onNextViewOwner, not in this coroutine.
            onNextViewOwner { owner ->
                owner.lifecycleScope.launch {
                    showSearchResult(pageNumber, data)
                }
            }
        }
    }

    private suspend fun showSearchResult(
        pageNumber: Int? = null,
        data: MutableList<BaseGalleryBean>
    ) {
        val result: SearchResponseBody<BaseGalleryBean, Int> =
            SearchResponseBody(
                data = processData(data).toMutableList(),
                nextPage = null,
                lastId = null
            )

        viewBinding?.refreshLayout?.isRefreshing = false
        showLoading(false)

        // A null pageNumber means a first load: the list is replaced and scrollPosition is set to
        // the scroll target. That target is the last index by default, or 0 when scrollToBottom is
        // false.
        if (pageNumber == null) {
            photoAdapter.setList(result.data)
            if (shouldScrollToBottom()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    getRecyclerView().scrollToPosition(photoAdapter.data.lastIndex)
                }
                scrollPosition = photoAdapter.data.lastIndex
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    getRecyclerView().scrollToPosition(0)
                }
                scrollPosition = 0
            }
        } else {
            photoAdapter.addData(result.data)
        }
        photoAdapter.notifyDataSetChanged()

        // Reports the album name and the number of image rows after the update to analytics,
        // tagged as Local.
        val albumName = getAlbumName()
        val albumPhotoCount = photoAdapter.data.count { it.isImageType }
        AmplitudePlanEventHelper.photoSelectionAlbumPhotoCount(albumName, albumPhotoCount, "Local")
        // load more end
        result.nextPage?.let {
            nextKey = it
            loadMoreComplete()
        } ?: run {
            loadMoreEnd()
        }
    }

    final override fun getPageAlbumName(): String {
        return getAlbumName()
    }

    final override fun getItemAlbumName(bean: BaseGalleryBean?): String {
        return getAlbumName()
    }

    /**
     * The page holds one group, so every bean belongs to it.
     */
    final override fun isInGroup(group: GroupDivision, bean: BaseGalleryBean): Boolean {
        return true
    }

    final override fun onItemClick(item: BaseGalleryBean, position: Int) {
        // only handle clicks on images
        if (item is GroupDivision || item is PhotosCount) return

        super.onItemClick(item, position)
    }

    final override fun getPortraitLayoutManager(): RecyclerView.LayoutManager {
        return gridLayoutManager
    }

    final override fun getLandscapeLayoutManager(): GridLayoutManager {
        return landscapeGridLayoutManager
    }

    override fun getPage(): Page {
        return Page.PAGE_SECONDARY
    }

    companion object {}

    /**
     * Defaults to true when the argument or the whole arguments bundle is missing.
     */
    open fun shouldScrollToBottom() = arguments?.getBoolean("scrollToBottom", true) ?: true

    /**
     * Builds header, photos and footer. The first GroupDivision in the input is reused; otherwise
     * one is made from the input size (counted before filtering) and the album name. Only
     * LocalBean items go through BestPhotoOnlyModeManager.filterPhotos. For example, 30 LocalBeans
     * of which 20 survive give a 22-item list: the header at 0, photos at 1 to 20, and a
     * PhotosCount of 20 at 21.
     */
    open suspend fun processData(data: MutableList<BaseGalleryBean>): MutableList<BaseGalleryBean> {
        val result = mutableListOf<BaseGalleryBean>().apply {
            val division = data.filterIsInstance<GroupDivision>().firstOrNull()
                ?: GroupDivision(
                    data.size,
                    24,
                    SOURCE.GALLERY_SOURCE_LOCAL,
                    getAlbumName()
                )
            val photos = BestPhotoOnlyModeManager.filterPhotos(data.filterIsInstance<LocalBean>())
            add(createGroupHeader(photos, division, true))
            addAll(photos)
            // find out the count of photos
            add(PhotosCount(SOURCE.GALLERY_SOURCE_LOCAL, photos.size))
        }
        return result
    }
}
