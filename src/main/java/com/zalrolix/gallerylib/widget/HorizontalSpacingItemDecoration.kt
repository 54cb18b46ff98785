package com.zalrolix.gallerylib.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of a horizontal list; with [includeEdge] the first item's
 * start and the last item's end get the same spacing.
 */
class HorizontalSpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        outRect.left = if (position == 0) (if (includeEdge) spacing else 0) else spacing / 2
        outRect.right = if (position == count - 1) (if (includeEdge) spacing else 0) else spacing / 2
    }
}
