/*
 * Shows one paging list of gallery beans under at most one group header, for secondary pages.
 * Callers pass each loaded batch to handleNewData: a replacing batch rebuilds the list with a
 * GroupDivision header in front, while an appended batch is added to the end and the header's
 * select-all state is worked out again. The grid layout managers give header and PhotosCount rows
 * the full width. A subclass that implements GalleryUrlManager.UrlExpiredListener is registered
 * only between onStart and onStop.
 */
package com.zalrolix.gallerylib.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.manager.GalleryManager
import com.zalrolix.gallerylib.manager.GalleryUrlManager
import com.zalrolix.photoart.R

abstract class BasePhotoFragment<NXT, RES> : BaseGalleryContentPagingFragment<BaseGalleryBean, NXT, RES>() {

    /**
     * With only one group, the item's album name and the page's album name are both the group
     * title.
     */
    final override fun getItemAlbumName(bean: BaseGalleryBean?): String = getGroupTitle()

    final override fun getPageAlbumName(): String = getGroupTitle()

    /** The title of the one group header that covers the whole list. */
    abstract fun getGroupTitle(): String

    /**
     * Only the BaseQuickAdapter class is checked at run time, not its element type, so a different
     * adapter class fails with ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    fun getContentAdapter(): BaseQuickAdapter<BaseGalleryBean, *> = getAdapter() as BaseQuickAdapter<BaseGalleryBean, *>

    override fun getPage(): Page = Page.PAGE_SECONDARY
    
    /**
     * Every bean belongs to any group, which matches the single header that covers the whole list.
     */
    final override fun isInGroup(group: GroupDivision, bean: BaseGalleryBean): Boolean = true

    override fun onItemClick(item: BaseGalleryBean, position: Int) {
        // Clicks on the header row are dropped, and every other item goes to the superclass
        // handling.
        when (item) {
            is GroupDivision -> { /* nothing when clicked the title */ }
            else -> super.onItemClick(item, position)
        }
    }
    
    /**
     * Reads "param_page_id" from the arguments and throws IllegalArgumentException when the
     * arguments or the key are missing.
     */
    open val pageId: String
        get() = arguments?.getString("param_page_id") ?: throw IllegalArgumentException("pageId is Null")
        
    /**
     * 是否支持全选
     */
    open val selectAllEnabled = true

    /**
     * With replace, the adapter list is rebuilt from newData and onListReplaced runs afterwards;
     * without replace, newData is appended and no new header is added.
     */
    fun handleNewData(
        newData: List<BaseGalleryBean>,
        replace: Boolean,
        skipDivider   :Boolean = false
    ) {
        if (replace) {
            val data = mutableListOf<BaseGalleryBean>()
            // A header is shown when the group title is non-empty, or when
            // GalleryManager.forceGroupTitle is set.
            val hasTitle = getGroupTitle().isNotEmpty()||GalleryManager.forceGroupTitle
            // No header goes in for an empty batch or when skipDivider is true. For example, 12
            // beans titled "Recent" give 13 rows, with the header at index 0.
            if (newData.isNotEmpty() && !skipDivider&&hasTitle) {
                // The header is given the batch size as its first argument, together with the
                // title and the source.
                GroupDivision(
                    newData.size,
                    textSize = 24,
                    source = source,
                    title = getGroupTitle()
                ).let(data::add)
            }
            data.addAll(newData)
            getContentAdapter().setList(data)
            onListReplaced()
        } else {
            // An appended batch lands after the existing rows, so a header at index 0 stays the
            // first item.
            getContentAdapter().addData(newData)
            // If the first row is a header, its select-all item is worked out again over the whole
            // list, now including the new rows, and written back at index 0.
            getContentAdapter().data
                .firstOrNull()
                ?.let { it as? GroupDivision }
                ?.let {
                    val selectAll = updateSelectAllItemData(
                        data = getContentAdapter().data,
                        group = it
                    )
                    getContentAdapter().setData(0, selectAll)
                }
        }
    }

    /** Called after handleNewData has replaced the whole list; pages that must react to a new list override it. */
    open fun onListReplaced() {}

    /**
     * Runs super.init first, so the adapter exists before the tv_select_all child clicks are
     * routed through the dispatcher. Rows can be selected only when selectAllEnabled is true.
     */
    final override fun init() {
        super.init()
        getContentAdapter().addChildClickViewIds(R.id.tv_select_all)
        getContentAdapter().setOnItemChildClickListener(TaggedCallbackDispatcher(this, 7))
        if (selectAllEnabled) {
            setSelectable(true)
        }
    }

    /**
     * Paired with onStop, so the manager holds this fragment only while it is started.
     */
    override fun onStart() {
        super.onStart()
        if (this is GalleryUrlManager.UrlExpiredListener) {
            GalleryUrlManager.addUrlExpiredListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (this is GalleryUrlManager.UrlExpiredListener) {
            GalleryUrlManager.removeUrlExpiredListener(this)
        }
    }

    /**
     * For example, with a span count of 4, a header or PhotosCount row takes 4 columns and each
     * photo takes 1.
     */
    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager {
        val spanCount = SpanSizeConfig.getSpanCount(false)

        return GridLayoutManager(requireContext(), spanCount).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // If the position is outside the data, the lookup throws and the row gets span
                    // 1.
                    val isDivision = try {
                        getContentAdapter().data[position] is GroupDivision
                    } catch (ex: Exception) {
                        return 1
                    }

                    try {
                        if (isDivision)
                            return this@apply.spanCount

                        //添加全选后计数所占位置
                        if (getContentAdapter().data[position] is PhotosCount) {
                            return this@apply.spanCount
                        }
                    } catch (_: Exception) {
                        //ignore
                    }

                    return 1
                }
            }
        }
    }

    /**
     * Uses the same sizing rules as the portrait grid, but with the landscape span count.
     */
    override fun getLandscapeLayoutManager(): GridLayoutManager {
        val spanCount = SpanSizeConfig.getSpanCount(true)

        return GridLayoutManager(requireContext(), spanCount).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val isDivision = try {
                        getContentAdapter().data[position] is GroupDivision
                    } catch (ex: Exception) {
                        return 1
                    }

                    try {
                        if (isDivision)
                            return this@apply.spanCount

                        if (getContentAdapter().data[position] is PhotosCount) {
                            return this@apply.spanCount
                        }
                    } catch (ex: Exception) {
                        //ignore
                    }

                    return 1
                }
            }
        }
    }
}
