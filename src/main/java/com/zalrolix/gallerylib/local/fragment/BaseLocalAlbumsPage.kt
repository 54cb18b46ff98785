package com.zalrolix.gallerylib.local.fragment

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.local.adapter.LocalAlbumAdapter
import com.zalrolix.gallerylib.local.bean.Folder
import kotlinx.coroutines.launch

/**
 * A secondary page of the device's albums: the folders that loadAlbums gives (by default those of
 * loadMyAlbums), in one page, title rows across the whole grid. Tapping a year or month folder opens
 * its page by the folder's id ("year:<year>", "month:<year>/<month>"), any other album the photos
 * under its path ("album:<path>").
 */
abstract class BaseLocalAlbumsPage : BaseGalleryContentPagingFragment<Folder, Int, List<Any>>() {

    final override val source: SOURCE = SOURCE.GALLERY_SOURCE_LOCAL

    private val albumAdapter = LocalAlbumAdapter(false)

    /** The albums of the page. */
    open suspend fun loadAlbums(): List<Any> = loadMyAlbums()

    /** The albums of the page when loadAlbums is not overridden; none by default. */
    open suspend fun loadMyAlbums(): List<Folder> = emptyList()

    override fun getAdapter(): BaseQuickAdapter<*, *> = albumAdapter

    override fun getPage(): Page = Page.PAGE_SECONDARY

    override fun search(pageNumber: Int?) {
        lifecycleScope.launch {
            val albums = loadAlbums().filterIsInstance<Folder>()
            viewBinding?.refreshLayout?.isRefreshing = false
            albumAdapter.setList(albums)
            loadMoreEnd()
        }
    }

    override fun onItemClick(item: Folder, position: Int) {
        val pageId = when (item.folderType) {
            Folder.FolderType.FOLDER_TYPE_ALBUMS_TITLE,
            Folder.FolderType.FOLDER_TYPE_YEARS_TITLE,
            Folder.FolderType.FOLDER_TYPE_OTHER_TITLE -> return
            Folder.FolderType.FOLDER_TYPE_YEAR,
            Folder.FolderType.FOLDER_TYPE_MONTH -> item.id
            else -> "album:${item.id}"
        }
        (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage(pageId, bundleOf("albumName" to item.name))
    }

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager = gridOf(SpanSizeConfig.getSpanCount(false))

    override fun getLandscapeLayoutManager(): GridLayoutManager = gridOf(SpanSizeConfig.getSpanCount(true))

    private fun gridOf(spanCount: Int) = GridLayoutManager(requireContext(), spanCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if ((albumAdapter.data.getOrNull(position)?.showDivider()) == true) spanCount else 1
        }
    }
}
