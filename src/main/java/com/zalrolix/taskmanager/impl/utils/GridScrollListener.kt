package com.zalrolix.taskmanager.impl.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil

/**
 * Even spacing for a list laid out in a grid of [spanCount] columns: every item gets [spacingDp]
 * (8 dp) around it, shared between neighbours, and the first row none above.
 */
class GridScrollListener(
    private val recyclerView: RecyclerView,
    private val spanCount: Int,
    context: Context,
    private val adapter: RecyclerView.Adapter<*>,
) : RecyclerView.ItemDecoration() {

    private val spacing = DeviceUtil.dipToPixels(spacingDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return
        val span = if (spanCount > 0) spanCount else 1
        val column = position % span
        outRect.left = spacing * column / span
        outRect.right = spacing - spacing * (column + 1) / span
        outRect.top = if (position < span) 0 else spacing
    }

    companion object {
        private const val spacingDp = 8f
    }
}
