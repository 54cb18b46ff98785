/*
 * Shows the photos of the smart album selected in an activity-scoped SmartAlbumViewModel as a grid
 * of local photos with one header and a count footer. onCreate gets the shared view model and
 * registers for gallery clicks, and init sets up the adapter, turns off pull-to-refresh and adds a
 * Glide preloader. search reads the selected album's photos and puts best photos first. Once the
 * view lifecycle owner emits, processData wraps the photos with the header and footer and the
 * result goes to the adapter. Photo clicks and next actions are sent as tracking events, with at
 * most one event per 500 ms.
 */
package com.zalrolix.gallerylib.local.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.adapter.photo.PhotoRequestOptions
import com.zalrolix.gallerylib.adapter.photo.PhotoSizeConfig
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.glide.ZalroLixRequestListener
import com.zalrolix.gallerylib.local.adapter.LocalPhotoAdapter
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.bean.SearchResponseBody
import com.zalrolix.gallerylib.manager.GalleryClickManager
import com.zalrolix.gallerylib.manager.GalleryNextActionManager
import com.zalrolix.gallerylib.smartalbum.asLocalBean
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewModel
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.gallerylib.tracking.GalleryTrackHelper
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.zalrolix.photoart.R

import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class LocalSmartAlbumPhotosPage :
    BaseGalleryContentPagingFragment<BaseGalleryBean, Int, SearchResponseBody<BaseGalleryBean, Int>>(),
    GalleryClickManager.GalleryClickListener {

    /**
     * Every header, footer and tracked item built here uses the local source, and getSource
     * returns the same value to the base class.
     */
    private val sourceType = SOURCE.GALLERY_SOURCE_LOCAL
    /**
     * The narrow and wide grids differ only in the span count they take from SpanSizeConfig, and
     * the base class picks one through getContentLayoutManager or getWideLayoutManager.
     */
    private val gridLayoutManager: GridLayoutManager
    private val wideGridLayoutManager: GridLayoutManager
    private val photoAdapter = LocalPhotoAdapter()

    // Time-based debounce for sendPhotoClickedTracking method
    private var lastClickTime = 0L

    /**
     * Assigned in onCreate, so search and getAlbumTitle must not run earlier, or lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var smartAlbumViewModel: SmartAlbumViewModel

    /**
     * Built when the fragment is constructed, before any view exists, so it uses the library
     * context; the span lookups read the adapter only later, at layout time.
     */
    init {
        gridLayoutManager = GridLayoutManager(
            GalleryLib.getContext(), SpanSizeConfig.getSpanCount(false)
        ).apply {
            // Header and count rows fill the whole row, and photos take one cell; with a span
            // count of 4 that is the header on its own row, four photos per row, then the footer
            // on its own row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = photoAdapter.data[position]
                    return if (item is GroupDivision)
                        spanCount
                    else if (photoAdapter.data[position] is PhotosCount)
                        spanCount
                    else
                        1
                }
            }
        }
        wideGridLayoutManager = GridLayoutManager(
            GalleryLib.getContext(), SpanSizeConfig.getSpanCount(true)
        ).apply {
            // Same rule as the narrow grid, applied to the wide span count.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = photoAdapter.data[position]
                    return if (item is GroupDivision)
                        spanCount
                    else if (photoAdapter.data[position] is PhotosCount)
                        spanCount
                    else
                        1
                }
            }
        }
    }

    /**
     * Reuses the first GroupDivision in the list, or builds one whose count is the list size. The
     * output is the header, then only the LocalBean items in their input order, then a PhotosCount
     * carrying the division's count. For example, 10 LocalBeans and no division give [header, 10
     * photos, count 10], and any other item types are dropped.
     */
    private suspend fun processData(photos: List<BaseGalleryBean>): List<BaseGalleryBean> {
        val division = photos
            .filterIsInstance<GroupDivision>()
            .firstOrNull() ?: GroupDivision(photos.size, 24, sourceType, getAlbumTitle())
        val groups = mutableListOf<BaseGalleryBean>()
        val groupDivision = createGroupHeader(photos, division, true)
        groups.add(groupDivision)
        photos.filterIsInstance<LocalBean>().forEach { group ->
            groups.add(group)
        }
        groups.add(PhotosCount(sourceType, division.count))
        return groups
    }

    /**
     * The page holds a single group, so every bean passes the group check.
     */
    override fun isInGroup(group: GroupDivision, bean: BaseGalleryBean): Boolean {
        return true
    }

    /**
     * Header and footer rows are not photos, so their clicks stop here and never reach the base
     * click handling.
     */
    override fun onItemClick(item: BaseGalleryBean, position: Int) {
        if (item is GroupDivision || item is PhotosCount) return
        super.onItemClick(item, position)
    }

    override fun getPageAlbumName(): String {
        return getAlbumTitle()
    }

    override fun getItemAlbumName(item: BaseGalleryBean?): String {
        return getAlbumTitle()
    }

    override fun getPage(): Page {
        return Page.PAGE_SECONDARY
    }

    /**
     * A null pageKey replaces the adapter content with the new list, and any other key appends to
     * it. The photos come from the view model, not from a paged query.
     */
    override fun search(pageKey: Int?) {
        showLoading(true)
        photoAdapter.removeEmptyView()
        lifecycleScope.launch {
            val groups = mutableListOf<BaseGalleryBean>()
            // Photos that asLocalBean maps to null are dropped; when no album is selected the list
            // is empty, yet a header and a count footer are still built.
            val combinedGalleryBeans = smartAlbumViewModel.selectedAlbum?.photos?.mapNotNull {
                it.asLocalBean()
            } ?: emptyList()
            combinedGalleryBeans.let { photos ->
                // Best photos come first, followed by the rest of the photos
                groups.addAll(photos.filter { it.isBestPhoto }.sortedByDescending { it.isBestPhoto })
                groups.addAll(photos.filter { !it.isBestPhoto })

                // Waits for the view lifecycle owner before touching viewBinding or the adapter.
                // It runs once, at the first view lifecycle owner, and rebuilds the rows from the
                // groups captured in this search.
                onNextViewOwner {
                    lifecycleScope.launch {
                        val items = processData(groups).toMutableList()
                        val searchBody = SearchResponseBody<BaseGalleryBean, Int>(items, null, null)
                        photoAdapter.apply {
                            // Stops the refresh indicator and hides the loading state before the
                            // new rows arrive.
                            viewBinding?.refreshLayout?.isRefreshing = false
                            showLoading(false)
                            if (pageKey == null) {
                                setList(items)
                            } else {
                                addData(items)
                            }
                            notifyDataSetChanged()
                            val albumName = getAlbumTitle()
                            // Counts only image items, so the header and count rows are left out
                            // of the reported number.
                            val photoCount = photoAdapter.data.count { it.isImageType }
                            AmplitudePlanEventHelper.photoSelectionAlbumPhotoCount(albumName, photoCount, "Local")
                        }
                        // A next key is stored and paging goes on; without one, load-more is
                        // ended.
                        searchBody.nextPage?.apply {
                            nextKey = this
                            loadMoreComplete()
                        } ?: loadMoreEnd()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        super.init()
        setShowCount(true)
        photoAdapter.apply {
            addChildClickViewIds(R.id.tv_select_all)
            setOnItemChildClickListener { adapter, _, position ->
                (adapter.data.getOrNull(position) as? GroupDivision)?.let {
                    onSelectAllClicked(adapter, it)
                }
                adapter.notifyDataSetChanged()
            }
        }
        viewBinding?.refreshLayout?.apply {
            // Pull-to-refresh is off, since the content comes from the selected album in the view
            // model.
            isEnabled = false
        }
        val recyclerView = getRecyclerView()
        // As the list scrolls, the preloader asks PhotoPreloadModelProvider for the items ahead,
        // and ViewPreloadSizeProvider takes the target size from a laid-out item view.
        val preloader = RecyclerViewPreloader(Glide.with(this), PhotoPreloadModelProvider<BaseGalleryBean>(), ViewPreloadSizeProvider<BaseGalleryBean>(), 10)
        recyclerView.addOnScrollListener(preloader)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider reuses any SmartAlbumViewModel already held by the activity, so the
        // factory runs only the first time, and this page sees the selectedAlbum set by others.
        val smartAlbumViewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SmartAlbumViewModel(requireActivity().application) as T
            }
        }
        val requiredActivity = requireActivity()
        smartAlbumViewModel = ViewModelProvider(requiredActivity, smartAlbumViewModelFactory)[SmartAlbumViewModel::class.java]
        // Paired with unregister in onDestroy; while registered, galleryClicked receives gallery
        // click events.
        GalleryClickManager.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        GalleryClickManager.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // The next action stays disabled while this page is visible and is enabled again in
        // onStop.
        GalleryNextActionManager.setEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        GalleryNextActionManager.setEnabled(true)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return photoAdapter
    }

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager {
        return gridLayoutManager
    }

    override fun getLandscapeLayoutManager(): GridLayoutManager {
        return wideGridLayoutManager
    }

    override val source: SOURCE
        get() = sourceType

    override fun onNextAction(source: SOURCE) {
        super.onNextAction(source)
        // A next action is always tracked as a plain pick, never as a best-photo pick.
        sendPhotoClickedTracking(false)
    }

    /**
     * Tracks photo-clicked events with a time-based debounce to prevent duplicates.
     */
    fun sendPhotoClickedTracking(isBestPhoto: Boolean) {
        // lastClickTime changes only when an event is sent, so the 500 ms window counts from the
        // last sent event. Calls at 0, 300 and 600 ms send, skip, then send; the first call always
        // passes because lastClickTime starts at 0.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 500) {
            Log.d(getTAG(), "sendPhotoClickedTracking skipped due to debounce")
            return
        }
        lastClickTime = currentTime

        Log.i(getTAG(),"sendPhotoClickedTracking")
        GalleryAmplitudeHelper.logEvent("Photo_picked")
        GalleryTrackHelper.trackEvent(LocalSmartAlbumPhotosPage::class.java.simpleName, "Photo_picked")
        // A best photo sends the extra event on top of the normal pick event.
        if (isBestPhoto) {
            GalleryAmplitudeHelper.logEvent("Best_photo_picked")
            GalleryTrackHelper.trackEvent(LocalSmartAlbumPhotosPage::class.java.simpleName, "Best_photo_picked")
        }
    }

    override fun galleryClicked(bean: BaseGalleryBean) {
        // Only local photo clicks are tracked.
        if (bean is LocalBean) {
            sendPhotoClickedTracking(bean.isBestPhoto)
        }
    }

    /**
     * An inner class, so it can reach the fragment's adapter and Glide. sizeConfig is created
     * once, when init builds the provider, and requireActivity throws if the fragment is not
     * attached.
     */
    private inner class PhotoPreloadModelProvider<T : BaseGalleryBean>() :
        ListPreloader.PreloadModelProvider<T> {

        private val sizeConfig = PhotoSizeConfig.create(requireActivity())

        override fun getPreloadItems(position: Int): MutableList<T> {
            // Out-of-range positions and non-image rows such as the header and footer yield an
            // empty list, so nothing is preloaded for them.
            val baseGalleryBean = photoAdapter.data.getOrNull(position) ?: return mutableListOf()
            if (!baseGalleryBean.isImageType) return mutableListOf()
            return mutableListOf(baseGalleryBean as T)
        }

        override fun getPreloadRequestBuilder(item: T): RequestBuilder<*>? {
            // The request uses iconThumbnailPath, options from PhotoRequestOptions built from mime
            // type, modify time, orientation and sizeConfig, and a ZalroLixRequestListener for
            // the bean. A null galleryMimeType throws at the !!.
            return Glide.with(this@LocalSmartAlbumPhotosPage).asDrawable().load(item.iconThumbnailPath).apply(
                PhotoRequestOptions.create(
                    item.galleryMimeType!!, item.galleryModifyTimestamp, item.galleryOrientation, sizeConfig
                )
            ).listener(ZalroLixRequestListener(item))
        }
    }

    private fun getAlbumTitle(): String {
        // Returns an empty string when no album is selected; the album names and the photo-count
        // event all use this value.
        return smartAlbumViewModel.selectedAlbum?.name ?: ""
    }

    companion object
}
