package com.zalrolix.fplib.workflow.selectphoto.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a linear list: the list is read in groups of [spanCount] items, the first
 * item of each group gets [startSpace] pixels before it, and every item [endSpace] pixels after it
 * (with [spanCount] 1 every item gets both).
 */
class LinearItemDecoration(
    private val startSpace: Int,
    private val endSpace: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position % maxOf(1, spanCount) == 0) startSpace else 0
        outRect.right = endSpace
    }
}
