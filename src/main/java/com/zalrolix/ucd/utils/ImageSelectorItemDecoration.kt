/*
 * Gives each row of the image list a top and bottom gap: the dp_10 size at the outer edge of the
 * first and last rows, and dp_5 on every other side, so two neighbouring rows are separated by
 * both dp_5 gaps.
 */
package com.zalrolix.ucd.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R

class ImageSelectorItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val dp5 =
            DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.dp_5)
        val dp10 =
            DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.dp_10)
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // Position 0 is matched first, so a single item gets a dp_10 top and a dp_5 bottom. With
        // no adapter the last-row value is -1, so a view without a position takes the last-row
        // branch.
        when(itemPosition) {
            0 -> {
                outRect.top = dp10
                outRect.bottom = dp5
            }

            (parent.adapter?.itemCount ?: 0) - 1 -> {
                outRect.top = dp5
                outRect.bottom = dp10
            }

            else -> {
                outRect.top = dp5
                outRect.bottom = dp5
            }
        }
    }

}
