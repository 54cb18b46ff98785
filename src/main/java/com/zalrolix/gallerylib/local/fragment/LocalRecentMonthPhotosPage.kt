package com.zalrolix.gallerylib.local.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.adapter.photo.AddMorePhoto
import com.zalrolix.gallerylib.adapter.photo.BasePhotoProviderMultiAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.GroupType
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bean.ScoredGroupDivision
import com.zalrolix.gallerylib.bestphoto.BestPhotoModelPackManager
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoDatabase
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.exp.dp2px
import com.zalrolix.gallerylib.exp.showEmpty
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.local.bean.SearchResponseBody
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.photoart.R
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The orders the recent-months photos can be shown in (a debug choice of the sort sheet). */
enum class DebugSortOrder {
    DATE_DESC,
    DATE_ASC,
    SCORE_DESC,
}

/** The score group tabs, in the order of GroupType (BEST, MIDDLE, NOT_SCORED, BAD). */
enum class GroupTabFilter {
    BEST,
    MIDDLE,
    NOT_SCORED,
    BAD,
}

/** Scrolls the tab row so that the chosen tab (labelView) is centred in the scroller. */
class TabScrollRunnable(
    val labelView: TextView,
    val scroller: HorizontalScrollView,
    val tabRow: LinearLayout,
) : Runnable {
    override fun run() {
        val target = labelView.left + labelView.width / 2 - scroller.width / 2
        val max = (tabRow.width - scroller.width).coerceAtLeast(0)
        scroller.smoothScrollTo(target.coerceIn(0, max), 0)
    }
}

/** The search of the page from key (null: from the start), for lifecycleScope.launch. */
fun searchTask(page: LocalRecentMonthPhotosPage, key: Int?): suspend CoroutineScope.() -> Unit = {
    page.loadPhotos(key)
}

/** The photo grid of the recent-months page; items is its data, reset() empties it. */
class RecentMonthPhotoAdapter : BasePhotoProviderMultiAdapter<BaseGalleryBean>() {

    val items: List<BaseGalleryBean>
        get() = data

    fun reset() {
        setList(null)
    }

    override fun getPhotoItemType(item: BaseGalleryBean): Int = when (item) {
        is ScoredGroupDivision -> 5
        is GroupDivision -> 0
        is PhotosCount -> 1
        is AddMorePhoto -> 4
        else -> 2
    }
}

/**
 * The photos taken in the last dateRange months (or, with a month filter "yyyy-MM", in that month),
 * newest first. With the score filter on they are grouped by their best-photo score (best, middle,
 * not scored yet, bad) under tabs that jump to each group; the sort sheet picks the order.
 */
class LocalRecentMonthPhotosPage :
    BaseGalleryContentPagingFragment<BaseGalleryBean, Int, SearchResponseBody<BaseGalleryBean, Int>>() {

    companion object {
        private const val ARG_DATE_RANGE = "dateRange"
        private const val ARG_MONTH_FILTER = "monthFilter"

        fun newInstance(dateRange: Int, monthFilter: String): LocalRecentMonthPhotosPage =
            LocalRecentMonthPhotosPage().apply {
                arguments = bundleOf(ARG_DATE_RANGE to dateRange, ARG_MONTH_FILTER to monthFilter)
            }

        /**
         * Styles a tab of a segmented row: the selected one filled with selectedColor (white text),
         * the others outlined; the first and last tabs get the round outer corners.
         */
        fun updateTab(tab: TextView, selected: Boolean, selectedColor: Int, cornerRadius: Float, index: Int, count: Int) {
            val left = if (index == 0) cornerRadius else 0f
            val right = if (index == count - 1) cornerRadius else 0f
            tab.background = GradientDrawable().apply {
                cornerRadii = floatArrayOf(left, left, right, right, right, right, left, left)
                setStroke(dp2px(1f), selectedColor)
                setColor(if (selected) selectedColor else Color.TRANSPARENT)
            }
            tab.setTextColor(if (selected) Color.WHITE else selectedColor)
            tab.isSelected = selected
        }
    }

    override val source: SOURCE = SOURCE.GALLERY_SOURCE_LOCAL

    @JvmField
    val adapter = RecentMonthPhotoAdapter()

    var sortOrder: DebugSortOrder = DebugSortOrder.DATE_DESC

    var groupTab: GroupTabFilter = GroupTabFilter.BEST

    /** Whether the photos are grouped by score. */
    var filterEnabled: Boolean = true

    /** The key of the next page to load; null loads from the start. */
    var searchKey: Int? = null

    private val tabCornerRadius: Float
        get() = dp2px(16f).toFloat()

    private val selectedColor: Int
        get() = requireContext().getColor(R.color.colorPrimary)

    private val tabViews = ArrayList<TextView>()

    val dateRange: Int
        get() = arguments?.getInt(ARG_DATE_RANGE, 1) ?: 1

    val monthFilter: String
        get() = arguments?.getString(ARG_MONTH_FILTER) ?: ""

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    fun requireRecyclerView(): RecyclerView = getRecyclerView()

    override fun getPageAlbumName(): String =
        if (dateRange == 1) getString(R.string.g_recent_month_one) else getString(R.string.g_recent_month_range, dateRange)

    override fun isInGroup(group: GroupDivision, bean: BaseGalleryBean): Boolean {
        if (group !is ScoredGroupDivision) return true
        val rows = adapter.items
        val start = rows.indexOf(group)
        val index = rows.indexOf(bean)
        if (start < 0 || index <= start) return false
        val next = rows.subList(start + 1, rows.size).indexOfFirst { it is GroupDivision }
        return next < 0 || index < start + 1 + next
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        val scroller = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
        val tabRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        scroller.addView(tabRow)
        val filters = GroupTabFilter.values().toList()
        val ranges = filters.map { it to groupTitle(it) }
        tabViews.clear()
        filters.forEach { filter ->
            val tab = TextView(context).apply {
                text = groupTitle(filter)
                setPadding(dp2px(12f), dp2px(6f), dp2px(12f), dp2px(6f))
            }
            tabViews.add(tab)
            tabRow.addView(tab)
        }
        tabViews.forEachIndexed { index, tab ->
            tab.setOnClickListener(
                MonthFilterClickListener(this, filters[index], tabViews, ranges, selectedColor, tab, tabRow, scroller)
            )
        }
        root.addView(scroller)

        val sortLabel = TextView(context).apply {
            text = sortOrderLabel(sortOrder)
            setPadding(dp2px(12f), dp2px(6f), dp2px(12f), dp2px(6f))
            setOnClickListener { showSortSheet(this) }
        }
        root.addView(sortLabel)
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        refreshGroupTabs(tabViews, filters, selectedColor)
        scroller.visibility = if (filterEnabled) View.VISIBLE else View.GONE
        return root
    }

    /** The sort sheet: one segmented row for the order and one for the score grouping. */
    private fun showSortSheet(sortLabel: TextView) {
        val context = requireContext()
        val dialog = BottomSheetDialog(context)
        val radius = Ref.FloatRef().apply { element = tabCornerRadius }
        val sheet = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp2px(16f), dp2px(16f), dp2px(16f), dp2px(16f))
        }
        sheet.addView(TextView(context).apply { setText(R.string.g_sort_order) })

        val sortRanges: List<Pair<Any?, String>> = DebugSortOrder.values().map { it to sortOrderLabel(it) }
        val sortTabs = ArrayList<TextView>()
        val sortRow = LinearLayout(context)
        sortRanges.forEachIndexed { index, (order, label) ->
            val tab = TextView(context).apply {
                text = label
                setPadding(dp2px(12f), dp2px(6f), dp2px(12f), dp2px(6f))
            }
            updateTab(tab, order == sortOrder, selectedColor, radius.element, index, sortRanges.size)
            sortTabs.add(tab)
            sortRow.addView(tab)
        }
        sortTabs.forEachIndexed { index, tab ->
            tab.setOnClickListener(
                MonthFilterClickListener(this, sortRanges[index].first as DebugSortOrder, sortTabs, sortLabel, dialog, sortRanges, selectedColor, radius)
            )
        }
        sheet.addView(sortRow)

        val toggleRanges: List<Pair<Any?, String>> = listOf(true to getString(R.string.g_filter_on), false to getString(R.string.g_filter_off))
        val toggleTabs = ArrayList<TextView>()
        val toggleRow = LinearLayout(context)
        toggleRanges.forEachIndexed { index, (value, label) ->
            val tab = TextView(context).apply {
                text = label
                setPadding(dp2px(12f), dp2px(6f), dp2px(12f), dp2px(6f))
            }
            updateTab(tab, value == filterEnabled, selectedColor, radius.element, index, toggleRanges.size)
            toggleTabs.add(tab)
            toggleRow.addView(tab)
        }
        toggleTabs.forEachIndexed { index, tab ->
            tab.setOnClickListener(
                ToggleFilterClickListener(this, toggleRanges[index].first as Boolean, toggleTabs, dialog, toggleRanges, selectedColor, radius)
            )
        }
        sheet.addView(toggleRow)
        dialog.setContentView(sheet)
        dialog.show()
    }

    fun sortOrderLabel(order: DebugSortOrder): String = getString(
        when (order) {
            DebugSortOrder.DATE_DESC -> R.string.g_sort_newest
            DebugSortOrder.DATE_ASC -> R.string.g_sort_oldest
            DebugSortOrder.SCORE_DESC -> R.string.g_sort_score
        }
    )

    private fun groupTitle(filter: GroupTabFilter): String = getString(
        when (filter) {
            GroupTabFilter.BEST -> R.string.g_group_best
            GroupTabFilter.MIDDLE -> R.string.g_group_middle
            GroupTabFilter.NOT_SCORED -> R.string.g_group_not_scored
            GroupTabFilter.BAD -> R.string.g_group_bad
        }
    )

    /** Restyles the tabs: the one of groupTab selected. */
    fun refreshGroupTabs(tabViews: List<TextView>, filters: List<GroupTabFilter>, selectedColor: Int) {
        tabViews.forEachIndexed { index, tab ->
            updateTab(tab, filters.getOrNull(index) == groupTab, selectedColor, tabCornerRadius, index, tabViews.size)
        }
    }

    override fun search(pageNumber: Int?) {
        searchKey = pageNumber
        showLoading(true)
        lifecycleScope.launch(block = searchTask(this, pageNumber))
    }

    /** The months of the page: [start, end) in ms. */
    private fun timeRange(): Pair<Long, Long> {
        val filter = Regex("(\\d{4})-(\\d{1,2})").matchEntire(monthFilter)
        if (filter != null) {
            val start = Calendar.getInstance().apply {
                clear()
                set(filter.groupValues[1].toInt(), filter.groupValues[2].toInt() - 1, 1)
            }
            val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
            return start.timeInMillis to end.timeInMillis
        }
        val end = Calendar.getInstance()
        val start = (end.clone() as Calendar).apply { add(Calendar.MONTH, -dateRange) }
        return start.timeInMillis to end.timeInMillis + 1
    }

    /** Loads the photos of the page (all in one page) and shows them, grouped when the filter is on. */
    suspend fun loadPhotos(key: Int?) {
        val (start, end) = timeRange()
        val photos = LocalRepositoryV2.getInstance().searchPhotosBetween(start, end).data.filter { it.isImageType }
        val scores = try {
            BestPhotoDatabase.getInstance(GalleryLib.getContext()).photoScoreDao()
                .getScoresForUris(photos.map { it.iconThumbnailPath }, BestPhotoModelPackManager.UIQA_MODEL_NAME)
                .associate { it.uri to it.score }
        } catch (e: Exception) {
            emptyMap()
        }
        val sorted = when (sortOrder) {
            DebugSortOrder.DATE_DESC -> photos.sortedByDescending { it.galleryModifyTimestamp }
            DebugSortOrder.DATE_ASC -> photos.sortedBy { it.galleryModifyTimestamp }
            DebugSortOrder.SCORE_DESC -> photos.sortedByDescending { scores[it.iconThumbnailPath] ?: -1f }
        }
        val rows = mutableListOf<BaseGalleryBean>()
        if (filterEnabled) {
            val groups = groupByScore(sorted, scores)
            GroupTabFilter.values().forEach { filter ->
                val type = GroupType.values()[filter.ordinal]
                val members = groups[type].orEmpty()
                if (members.isNotEmpty()) {
                    rows.add(ScoredGroupDivision(members.size, 16, source, groupTitle(filter), type))
                    rows.addAll(members)
                }
            }
        } else if (sorted.isNotEmpty()) {
            rows.add(GroupDivision(sorted.size, 16, source, getPageAlbumName()))
            rows.addAll(sorted)
        }
        if (sorted.isNotEmpty()) rows.add(PhotosCount(source, sorted.size))
        if (view == null) return
        viewBinding?.refreshLayout?.isRefreshing = false
        showLoading(false)
        showEmpty(sorted.isEmpty())
        if (key == null) adapter.setList(rows) else adapter.addData(rows)
        searchKey = null
        loadMoreEnd()
    }

    /**
     * The score groups: of the scored photos the top 30% are best and the bottom 30% bad, the rest
     * middle; unscored photos are "not scored". The photos keep their order within a group.
     */
    private fun groupByScore(photos: List<BaseGalleryBean>, scores: Map<String, Float>): Map<GroupType, List<BaseGalleryBean>> {
        val scored = photos.mapNotNull { photo -> scores[photo.iconThumbnailPath]?.let { photo to it } }
        val ranked = scored.sortedByDescending { it.second }.map { it.first }
        val bestCount = (ranked.size * 0.3).toInt()
        val badCount = (ranked.size * 0.3).toInt()
        val best = ranked.take(bestCount).toSet()
        val bad = ranked.takeLast(badCount).toSet() - best
        return photos.groupBy { photo ->
            when {
                scores[photo.iconThumbnailPath] == null -> GroupType.NOT_SCORED
                photo in best -> GroupType.BEST
                photo in bad -> GroupType.BAD
                else -> GroupType.MIDDLE
            }
        }
    }

    override fun getPortraitLayoutManager(): RecyclerView.LayoutManager = gridOf(SpanSizeConfig.getSpanCount(false))

    override fun getLandscapeLayoutManager(): GridLayoutManager = gridOf(SpanSizeConfig.getSpanCount(true))

    // Headers and the count row span the whole width; photos take one cell.
    private fun gridOf(spanCount: Int) = GridLayoutManager(requireContext(), spanCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.items.getOrNull(position)
                return if (item is GroupDivision || item is PhotosCount) spanCount else 1
            }
        }
    }
}
