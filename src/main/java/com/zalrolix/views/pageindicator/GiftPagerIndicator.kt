package com.zalrolix.views.pageindicator

import android.annotation.SuppressLint
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * The page dots under a pager of product pictures: one dot per page, the dot of the page shown
 * drawn dark. It follows the pager it is attached to ([attachToPager]): its pages and its page.
 */
class GiftPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var pager: ViewPager? = null
    private val dotSize = (6 * resources.displayMetrics.density).toInt()

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = selectDot(position)
    }

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() = rebuildDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Follows [viewPager]'s pages; [attach] says whether the pager keeps its drags from its parents. */
    @SuppressLint("ClickableViewAccessibility")
    fun attachToPager(viewPager: ViewPager, attach: GiftViewPageAttach) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        viewPager.adapter?.registerDataSetObserver(dataObserver)
        if (attach.viewPagerParentDrag) {
            viewPager.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                }
                false
            }
        }
        rebuildDots()
    }

    private fun rebuildDots() {
        removeAllViews()
        val count = pager?.adapter?.count ?: 0
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            val params = LayoutParams(dotSize, dotSize)
            params.marginStart = dotSize / 2
            params.marginEnd = dotSize / 2
            addView(dot, params)
        }
        selectDot(pager?.currentItem ?: 0)
    }

    private fun selectDot(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i).background as? GradientDrawable)?.setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
