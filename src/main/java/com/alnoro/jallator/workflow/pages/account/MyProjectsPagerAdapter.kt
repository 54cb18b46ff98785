/*
 * Supplies the My Projects pages: photo art at position 0, orders at 1, and photo art for any
 * other position. Page count and titles both come from tabList, so its size decides how many pages
 * exist. Only the visible page is resumed.
 */
package com.alnoro.jallator.workflow.pages.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter.POSITION_NONE
import com.alnoro.jallator.workflow.pages.fpa.fragment.MyPhotoArtFragment

class MyProjectsPagerAdapter(
    childFragmentManager: FragmentManager,
    private val tabList: List<String>
) :
    FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> MyPhotoArtFragment()
            1 -> MyOrdersFragment.newInstance(null, "from_my_projects", null)
            else -> MyPhotoArtFragment()
        }
    }

    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * Every page is reported as gone, so a data-set change rebuilds all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position]
    }
}
