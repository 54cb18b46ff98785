package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.showEmpty
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.local.adapter.LocalMainAdapter
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.fragment.search as searchRows
import com.zalrolix.gallerylib.local.util.LocalSmartAlbumsId
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.gallerylib.recentmonth.ui.RecentMonthAlbumGalleryView
import com.zalrolix.gallerylib.recentmonth.ui.RecentMonthAlbumViewModel
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumGalleryView
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewModel
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch

/**
 * The main page of the device photos: the recent-months row, the header with the smart albums,
 * then library, camera, years, albums and other folders (built by search(pageMode) in
 * LocalMainPageFolders). Tapping a folder opens its page in the local container.
 */
class LocalMainPage : BaseGalleryContentPagingFragment<Folder, Int, List<Any>>() {

    companion object {
        /** The photo counts are tracked once per process, on the first load. */
        @JvmStatic
        var shouldTrackPhotoCount = true
    }

    override val source: SOURCE = SOURCE.GALLERY_SOURCE_LOCAL

    @JvmField
    val adapter = LocalMainAdapter().also { it.itemSelectListener = ItemSelectListener { item -> onItemClick(item as Folder, -1) } }

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun search(pageNumber: Int?) {
        showLoading(true)
        showEmpty(false)
        lifecycleScope.launch {
            searchRows(pageNumber)
        }
    }

    /** Reloads the rows (after a permission change or a new photo). */
    fun refreshPage() {
        search(null)
    }

    /** The rows reach the list: shown, and the spinner and empty state hidden. */
    fun showRows(rows: List<Folder>, pageMode: Int?) {
        viewBinding?.refreshLayout?.isRefreshing = false
        showLoading(false)
        showEmpty(rows.isEmpty())
        adapter.setList(rows)
        loadMoreEnd()
        // pageMode is the row to bring into view; none keeps the list where it is.
        pageMode?.let { position ->
            if (position in rows.indices) viewBinding?.recyclerView?.scrollToPosition(position)
        }
    }

    override fun onItemClick(item: Folder, position: Int) {
        val pageId = when (item.folderType) {
            Folder.FolderType.FOLDER_TYPE_ALBUMS_TITLE,
            Folder.FolderType.FOLDER_TYPE_YEARS_TITLE,
            Folder.FolderType.FOLDER_TYPE_OTHER_TITLE,
            Folder.FolderType.FOLDER_TYPE_LIST,
            Folder.FolderType.FOLDER_TYPE_HEADER,
            Folder.FolderType.FOLDER_TYPE_RECENT_MONTH_HEADER -> return
            Folder.FolderType.FOLDER_TYPE_VIEW_ALL -> "albums"
            Folder.FolderType.FOLDER_TYPE_YEAR,
            Folder.FolderType.FOLDER_TYPE_MONTH -> item.id
            else -> "album:${item.id}"
        }
        (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage(pageId, bundleOf("albumName" to item.name))
    }

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager = gridOf(SpanSizeConfig.getSpanCount(false))

    override fun getLandscapeLayoutManager(): GridLayoutManager = gridOf(SpanSizeConfig.getSpanCount(true))

    // Album cells share a row; every other row (titles, lists, headers) spans the whole width.
    private fun gridOf(spanCount: Int) = GridLayoutManager(requireContext(), spanCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val folder = adapter.data.getOrNull(position) ?: return spanCount
                return when (folder.folderType) {
                    Folder.FolderType.FOLDER_TYPE_ALL,
                    Folder.FolderType.FOLDER_TYPE_CAMERA,
                    Folder.FolderType.FOLDER_TYPE_ALBUM,
                    Folder.FolderType.FOLDER_TYPE_YEAR,
                    Folder.FolderType.FOLDER_TYPE_MONTH,
                    Folder.FolderType.FOLDER_TYPE_OTHER -> 1
                    else -> spanCount
                }
            }
        }
    }

    /** The smart albums of the activity (shared with the smart album pages). */
    fun getSmartAlbumViewModel(): SmartAlbumViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SmartAlbumViewModel(requireActivity().application) as T
        }
        return ViewModelProvider(requireActivity(), factory)[SmartAlbumViewModel::class.java]
    }

    /** Each new smart album state goes to the smart albums row. */
    fun observeSmartAlbumState(viewModel: SmartAlbumViewModel) {
        viewModel.uiState.observe(viewLifecycleOwner) { state -> updateSmartAlbumState(state) }
    }

    /** Applies the state to the smart albums row once the list has laid out. */
    fun updateSmartAlbumState(state: SmartAlbumViewModel.SmartAlbumUiState) {
        viewBinding?.recyclerView?.post(UiUpdateTask(0, this, state))
    }

    /** Applies the state to the recent-months row (the list's first row) once the list has laid out. */
    fun updateRecentMonthAlbumState(state: RecentMonthAlbumViewModel.RecentMonthUiState) {
        viewBinding?.recyclerView?.post(UiUpdateTask(1, this, state))
    }

    /** The smart albums row, if its header is on screen. */
    fun getSmartAlbumGalleryView(): SmartAlbumGalleryView? {
        val recyclerView = viewBinding?.recyclerView ?: return null
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).findViewById<SmartAlbumGalleryView>(R.id.smart_album_gallery_view)?.let { return it }
        }
        return null
    }

    /** A tap on a smart album selects it and opens its photos. */
    fun bindSmartAlbumGalleryView(view: SmartAlbumGalleryView) {
        view.onAlbumClick = { album ->
            getSmartAlbumViewModel().selectAlbum(album)
            (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage("smartAlbumPhotos", bundleOf("albumName" to album.name))
        }
    }

    /** A tap on a recent-months range opens the photos of those months. */
    fun bindRecentMonthAlbumGalleryView(view: RecentMonthAlbumGalleryView) {
        view.onRangeClick = { months ->
            (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage("recentMonth:$months")
        }
    }

    /** Opens the smart albums page (with or without its "no thanks" choice). */
    fun openSmartAlbum(id: LocalSmartAlbumsId, args: Bundle?) {
        val pageId = if (id.showNoThanks) "smartAlbumsNoThanks" else "smartAlbums"
        (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage(pageId, args)
    }

    /** Selects the given photos (those not selected yet), as the search asked. */
    fun doAutoSelectPhoto(photos: List<BaseGalleryBean>?) {
        photos?.filter { it.isImageType && !GallerySelectedManager.isSelected(it.id) }?.forEach {
            GallerySelectedManager.select(it)
            it.selected = true
        }
    }
}

/**
 * Observer body for the view lifecycle owner: kind 1 shows the main page's rows (with the row to
 * bring into view) once the page has a view; a null owner (view destroyed) does nothing.
 */
class LocalAlbumsObserver(
    val page: LocalMainPage,
    val kind: Int,
    val pageMode: Int?,
    val rows: List<Folder>,
) : (LifecycleOwner?) -> Unit {
    override fun invoke(owner: LifecycleOwner?) {
        if (owner == null) return
        when (kind) {
            1 -> page.showRows(rows, pageMode)
        }
    }
}
