package com.zalrolix.gallerylib.widget

import android.graphics.Canvas
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.zhanghai.android.fastscroll.FastScroller
import me.zhanghai.android.fastscroll.Predicate

/**
 * Fast-scroll view helper of a photo grid whose row 0 is a header of getHeaderHeight() and whose
 * later rows, getRowCount() of them, are getRowHeight() high, followed by a footer of
 * getFooterHeight(). Subclasses map rows to adapter positions; the popup text of the first
 * visible position comes from popupTextProvider.
 */
abstract class CustomRecyclerViewHelper(
    private val recyclerView: RecyclerView,
    private val popupTextProvider: (Int) -> String,
) : FastScroller.ViewHelper {

    abstract fun getItemPositionOfRow(row: Int): Int

    abstract fun getRowOfItemPosition(position: Int): Int

    abstract fun getRowCount(): Int

    abstract fun getRowHeight(): Int

    abstract fun getHeaderHeight(): Int

    abstract fun getFooterHeight(): Int

    override fun addOnPreDrawListener(onPreDraw: Runnable) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                onPreDraw.run()
            }
        })
    }

    override fun addOnScrollChangedListener(onScrollChanged: Runnable) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScrollChanged.run()
            }
        })
    }

    override fun addOnTouchEventListener(onTouchEvent: Predicate<MotionEvent>) {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean =
                onTouchEvent.test(event)

            override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
                onTouchEvent.test(event)
            }
        })
    }

    override fun getScrollRange(): Int =
        recyclerView.paddingTop + getHeaderHeight() + getRowCount() * getRowHeight() + getFooterHeight() +
            recyclerView.paddingBottom

    override fun getScrollOffset(): Int {
        val position = firstItemPosition()
        if (position == RecyclerView.NO_POSITION) return 0
        val layoutManager = recyclerView.layoutManager ?: return 0
        val top = layoutManager.findViewByPosition(position)?.let { layoutManager.getDecoratedTop(it) } ?: 0
        val row = getRowOfItemPosition(position)
        val rowTop = if (row == 0) 0 else getHeaderHeight() + (row - 1) * getRowHeight()
        return recyclerView.paddingTop + rowTop - top
    }

    override fun scrollTo(offset: Int) {
        recyclerView.stopScroll()
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val contentOffset = offset - recyclerView.paddingTop
        if (contentOffset < getHeaderHeight() || getRowHeight() <= 0) {
            layoutManager.scrollToPositionWithOffset(0, -contentOffset)
            return
        }
        val rowsOffset = contentOffset - getHeaderHeight()
        val row = rowsOffset / getRowHeight() + 1
        layoutManager.scrollToPositionWithOffset(getItemPositionOfRow(row), -(rowsOffset % getRowHeight()))
    }

    override fun getPopupText(): CharSequence? {
        val position = firstItemPosition()
        if (position == RecyclerView.NO_POSITION) return null
        return popupTextProvider(position)
    }

    private fun firstItemPosition(): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
}
