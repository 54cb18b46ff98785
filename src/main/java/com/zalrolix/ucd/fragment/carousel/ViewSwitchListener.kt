/*
 * Click handler whose integer mode picks an action on the owning fragment: mode 0 forwards the
 * click to the carousel fragment, mode 1 switches a V2 fragment between a one-column list and a
 * two-column grid, and any other mode opens the designer sheet. The fragment must be of the type
 * its mode casts to, or the cast throws when the view is clicked.
 */
package com.zalrolix.ucd.fragment.carousel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.fragment.UCDBaseFragment

class ViewSwitchListener(
    val fragment: UCDBaseFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (fragment as MDCarouselFragment).onCarouselClick()
            }
            1 -> {
                val listView = fragment as MDCarouselV2Fragment
                // The flag is flipped first so every later line reads the new mode: a list gets
                // the list icon, span 1, dp_30 side margins and large adapter text, while a grid
                // gets span 2 and dp_10 margins.
                listView.isListView = !listView.isListView
                val resId = if (listView.isListView) R.drawable.ic_list_view else R.drawable.ic_grid_view
                listView.binding.layoutToggle.setImageDrawable(ResHelper.getDrawable(resId))
                val margin = listView.resources.getDimension(
                    if (listView.isListView) R.dimen.dp_30 else R.dimen.dp_10
                ).toInt()
                (listView.preViewRecyclerView.layoutManager as GridLayoutManager).spanCount =
                    if (listView.isListView) 1 else 2
                (listView.preViewRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = margin
                    marginEnd = margin
                }.also {
                    // The edited params are assigned back so the new margins take effect.
                    listView.preViewRecyclerView.layoutParams = it
                }
                listView.carouselAdapter?.useLargeText = listView.isListView
                listView.carouselAdapter?.notifyDataSetChanged()
                listView.preViewRecyclerView.requestLayout()
            }
            else -> (fragment as MDDesignerFragment).showDesignerSheet()
        }
    }
}
