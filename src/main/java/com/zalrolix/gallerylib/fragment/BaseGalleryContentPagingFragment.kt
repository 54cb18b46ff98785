package com.zalrolix.gallerylib.fragment

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bean.SelectStatus
import com.zalrolix.gallerylib.databinding.GFragmentGalleryContentBinding
import com.zalrolix.gallerylib.manager.GalleryClickManager
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The base of every gallery content page: a list of beans of one source, loaded page by page.
 * search(null) loads the first page when the view is created; search(nextKey) loads the next one
 * when the list is scrolled to its end, until loadMoreEnd() is called. T is the bean type, NXT the
 * key of the next page, RES the source's response body.
 */
abstract class BaseGalleryContentPagingFragment<T : BaseGalleryBean, NXT, RES> :
    BaseBindingFragment<GFragmentGalleryContentBinding>(), GalleryClickManager.DeleteClickListener {

    abstract val source: SOURCE

    /** The key of the next page to load; null before the first page arrives. */
    var nextKey: NXT? = null

    /** The list position the page was last scrolled to. */
    var scrollPosition: Int = 0

    private var selectable = false

    abstract fun getAdapter(): BaseQuickAdapter<*, *>?

    /** Runs [block] once, with the first view lifecycle owner that appears (a result waits for the view). */
    fun onNextViewOwner(block: (LifecycleOwner) -> Unit) {
        viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                val owner = value ?: return
                viewLifecycleOwnerLiveData.removeObserver(this)
                block(owner)
            }
        })
    }

    /** Loads the page of the given key; null loads the first page. */
    abstract fun search(pageNumber: NXT?)

    abstract fun getPortraitLayoutManager(): RecyclerView.LayoutManager

    abstract fun getLandscapeLayoutManager(): GridLayoutManager

    open fun getPage(): Page = Page.PAGE_ROOT

    open fun getPageAlbumName(): String = ""

    open fun getItemAlbumName(bean: T?): String = getPageAlbumName()

    /** Whether the bean belongs to the group whose header is given. */
    open fun isInGroup(group: GroupDivision, bean: T): Boolean = false

    open fun getTopBarHeight(): Int = 0

    open fun getTopBarOffset(): Int = 0

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        GFragmentGalleryContentBinding.inflate(inflater, container, false)

    fun getRecyclerView(): RecyclerView = viewBinding!!.recyclerView

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun init() {
        super.init()
        synchronized(GalleryClickManager.deleteClickListeners) { GalleryClickManager.deleteClickListeners.add(this) }
        val adapter = getAdapter() ?: return
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        getRecyclerView().layoutManager = if (landscape) getLandscapeLayoutManager() else getPortraitLayoutManager()
        getRecyclerView().adapter = adapter
        adapter.setOnItemClickListener { a, _, position ->
            @Suppress("UNCHECKED_CAST")
            (a.data.getOrNull(position) as? T)?.let { onItemClick(it, position) }
        }
        if (adapter is LoadMoreModule) {
            adapter.loadMoreModule.setOnLoadMoreListener { search(nextKey) }
        }
        viewBinding?.refreshLayout?.setOnRefreshListener { search(null) }
        search(null)
    }

    /**
     * A selectable page toggles the bean's selection (and its group header's select-all state);
     * otherwise the click is passed to the gallery's click listeners.
     */
    open fun onItemClick(item: T, position: Int) {
        val adapter = getAdapter() ?: return
        GalleryClickManager.lastClickPosition = position
        if (!selectable) {
            GalleryClickManager.galleryClicked(item)
            return
        }
        if (GallerySelectedManager.isSelected(item.id)) {
            GallerySelectedManager.unselect(item.id)
            item.selected = false
        } else {
            GallerySelectedManager.select(item)
            item.selected = true
        }
        selectionChanged()
        adapter.notifyItemChanged(position)
        adapter.data.forEachIndexed { index, bean ->
            if (bean is GroupDivision) {
                @Suppress("UNCHECKED_CAST")
                if (isInGroup(bean, item)) {
                    bean.selected = updateSelectAllItemData(adapter.data as List<BaseGalleryBean>, bean).selected
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /** A photo was removed in the selected-photos dialog: its mark and its group's select-all state clear, the host hears it. */
    override fun deleteClicked(bean: BaseGalleryBean) {
        val adapter = getAdapter() ?: return
        val data = adapter.data.filterIsInstance<BaseGalleryBean>()
        data.filter { it.id == bean.id }.forEach { it.selected = false }
        data.filterIsInstance<GroupDivision>().forEach { updateSelectAllItemData(data, it) }
        adapter.notifyDataSetChanged()
        selectionChanged()
    }

    override fun onDestroyView() {
        synchronized(GalleryClickManager.deleteClickListeners) { GalleryClickManager.deleteClickListeners.remove(this) }
        super.onDestroyView()
    }

    /**
     * Selects every photo of the group, or clears them all when all were selected already.
     */
    fun onSelectAllClicked(adapter: BaseQuickAdapter<*, *>, group: GroupDivision) {
        @Suppress("UNCHECKED_CAST")
        val photos = adapter.data.filterIsInstance<BaseGalleryBean>()
            .filter { it !is GroupDivision && it.isImageType && isInGroup(group, it as T) }
        val selectAll = !photos.all { GallerySelectedManager.isSelected(it.id) }
        photos.forEach {
            if (selectAll) GallerySelectedManager.select(it) else GallerySelectedManager.unselect(it.id)
            it.selected = selectAll
        }
        group.selected = selectAll && photos.isNotEmpty()
        selectionChanged()
    }

    /** The gallery host above this page hears of the new selection (its bottom bar). */
    private fun selectionChanged() {
        generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<GallerysFragment>().firstOrNull()
            ?.onSelectionChanged()
    }

    /** The group header whose select-all state tells whether every photo of the group is selected. */
    fun updateSelectAllItemData(data: List<BaseGalleryBean>, group: GroupDivision): GroupDivision {
        @Suppress("UNCHECKED_CAST")
        val photos = data.filter { it !is GroupDivision && it.isImageType && isInGroup(group, it as T) }
        group.selected = photos.isNotEmpty() && photos.all { GallerySelectedManager.isSelected(it.id) }
        return group
    }

    /** The header of a group of photos; with selectAll its select-all state is set from the photos. */
    fun createGroupHeader(photos: List<BaseGalleryBean>, division: GroupDivision, selectAll: Boolean): GroupDivision {
        division.selected = selectAll && photos.isNotEmpty() && photos.all { GallerySelectedManager.isSelected(it.id) }
        return division
    }

    /** Whether the page shows the count row of its photos. */
    var isCountShown = false
        private set

    fun setShowCount(show: Boolean) {
        isCountShown = show
    }

    /** Called when the user goes on (Next) from this page's source. */
    open fun onNextAction(source: SOURCE) {}

    /** The key under which this page's select status is kept: its source, page and album. */
    fun selectionKey(): String = "${source.name}:${getPage()}:${getPageAlbumName()}"

    /** Whether none, some or all of the page's photos are selected. */
    fun getSelectStatus(): SelectStatus {
        val photos = getAdapter()?.data?.filterIsInstance<BaseGalleryBean>()
            ?.filter { it !is GroupDivision && it.isImageType } ?: emptyList()
        val count = photos.count { GallerySelectedManager.isSelected(it.id) }
        return when {
            count == 0 -> SelectStatus.STAUS_NONE
            count == photos.size -> SelectStatus.STAUS_ALL
            else -> SelectStatus.STAUS_PART
        }
    }

    fun loadMoreComplete() {
        (getAdapter() as? LoadMoreModule)?.let { (it as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreComplete() }
    }

    fun loadMoreEnd() {
        (getAdapter() as? LoadMoreModule)?.let { (it as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreEnd() }
    }
}
