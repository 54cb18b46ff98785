/*
 * Sets the page's on/off filter from a tapped option and does nothing if the filter already has
 * that value. Otherwise it restyles each tab and dismisses the sheet. It then reloads by clearing
 * the search key, showing loading, resetting the adapter and launching searchTask.
 */
package com.zalrolix.gallerylib.local.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolix.gallerylib.exp.showLoading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ToggleFilterClickListener(
    val page: LocalRecentMonthPhotosPage,
    val desired: Boolean,
    val tabViews: ArrayList<TextView>,
    val dialog: BottomSheetDialog,
    val ranges: List<Pair<Any?, String>>,
    val selectedColor: Int,
    val cornerRadiusRef: Ref.FloatRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (page.filterEnabled == desired) {
            return
        }
        page.filterEnabled = desired
        tabViews.forEachIndexed { index, tab ->
            val selected = (ranges[index].component1() as Boolean) == page.filterEnabled
            LocalRecentMonthPhotosPage.updateTab(
                tab,
                selected,
                selectedColor,
                cornerRadiusRef.element,
                index,
                ranges.size
            )
        }
        dialog.dismiss()
        page.searchKey = null
        page.showLoading(true)
        page.adapter.reset()
        page.lifecycleScope.launch(block = searchTask(page, null))
    }
}
