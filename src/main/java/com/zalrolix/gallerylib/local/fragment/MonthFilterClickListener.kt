/*
 * Handles taps in the recent-month photos page's filter UI, in one of two modes set by the
 * constructor. Mode 0 picks a sort order and returns early if the order is unchanged. Otherwise it
 * restyles every tab and updates the label, then clears the search key, shows loading, resets the
 * adapter, launches searchTask on the page's lifecycle scope and dismisses the sheet. Mode 1 picks
 * a group tab: it restyles the tabs and scrolls the tab row only when the tab changes, and it
 * always jumps the photo grid to that group's first division header.
 */
package com.zalrolix.gallerylib.local.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolix.gallerylib.bean.GroupType
import com.zalrolix.gallerylib.bean.ScoredGroupDivision
import com.zalrolix.gallerylib.exp.showLoading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MonthFilterClickListener : View.OnClickListener {
    // 0: picks a sort order, 1: picks a group tab
    val mode: Int
    val page: LocalRecentMonthPhotosPage
    val filter: Enum<*>
    val tabViews: ArrayList<TextView>
    val labelView: TextView
    /**
     * Typed as KeyEvent.Callback, a supertype shared by the dialog used in mode 0 and the
     * LinearLayout tab row used in mode 1.
     */
    val sheetOrTabRow: KeyEvent.Callback
    val ranges: List<Pair<Any?, String>>
    val selectedColor: Int
    val radiusOrScroller: Any

    constructor(
        page: LocalRecentMonthPhotosPage,
        sortOrder: DebugSortOrder,
        tabViews: ArrayList<TextView>,
        sortValueView: TextView,
        dialog: BottomSheetDialog,
        ranges: List<Pair<Any?, String>>,
        selectedColor: Int,
        cornerRadiusRef: Ref.FloatRef
    ) {
        mode = 0
        this.page = page
        this.filter = sortOrder
        this.tabViews = tabViews
        this.labelView = sortValueView
        this.sheetOrTabRow = dialog
        this.ranges = ranges
        this.selectedColor = selectedColor
        this.radiusOrScroller = cornerRadiusRef
    }

    constructor(
        page: LocalRecentMonthPhotosPage,
        tabFilter: GroupTabFilter,
        tabViews: ArrayList<TextView>,
        ranges: List<Pair<Any?, String>>,
        selectedColor: Int,
        labelView: TextView,
        tabRow: LinearLayout,
        scroller: HorizontalScrollView
    ) {
        mode = 1
        this.page = page
        this.filter = tabFilter
        this.tabViews = tabViews
        this.ranges = ranges
        this.selectedColor = selectedColor
        this.labelView = labelView
        this.sheetOrTabRow = tabRow
        this.radiusOrScroller = scroller
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val sortOrder = filter as DebugSortOrder
                val dialog = sheetOrTabRow as BottomSheetDialog
                val cornerRadiusRef = radiusOrScroller as Ref.FloatRef
                if (page.sortOrder == sortOrder) {
                    return
                }
                page.sortOrder = sortOrder
                tabViews.forEachIndexed { index, tab ->
                    val selected = ranges[index].component1() == page.sortOrder
                    LocalRecentMonthPhotosPage.updateTab(
                        tab,
                        selected,
                        selectedColor,
                        cornerRadiusRef.element,
                        index,
                        ranges.size
                    )
                }
                labelView.text = page.sortOrderLabel(page.sortOrder)
                // Clearing the search key and resetting the adapter before the launch means the
                // reload starts from an empty list.
                page.searchKey = null
                page.showLoading(true)
                page.adapter.reset()
                page.lifecycleScope.launch(block = searchTask(page, null))
                dialog.dismiss()
            }

            else -> {
                val tabFilter = filter as GroupTabFilter
                val tabRow = sheetOrTabRow as LinearLayout
                val scroller = radiusOrScroller as HorizontalScrollView
                if (page.groupTab != tabFilter) {
                    page.groupTab = tabFilter
                    page.refreshGroupTabs(tabViews, ranges.map { it.first as GroupTabFilter }, selectedColor)
                    // Posted to the scroller so it runs later on the UI thread, after this click
                    // handler and the tab restyling have finished.
                    scroller.post(TabScrollRunnable(labelView, scroller, tabRow))
                }
                // Depends on the declaration order of GroupTabFilter, and any filter with an
                // ordinal above 3 throws here.
                val type = when (tabFilter.ordinal) {
                    0 -> GroupType.BEST
                    1 -> GroupType.MIDDLE
                    2 -> GroupType.NOT_SCORED
                    3 -> GroupType.BAD
                    else -> throw NoWhenBranchMatchedException()
                }
                // Jump to the first division header of the chosen group
                val position = page.adapter.items.indexOfFirst {
                    (it as? ScoredGroupDivision)?.groupType == type
                }
                // A group with no division header in the list gives -1 and leaves the scroll
                // position as it was; an offset of 0 puts the header at the top of the grid.
                if (position >= 0) {
                    val manager = page.requireRecyclerView().layoutManager as? GridLayoutManager
                    manager?.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }
}
