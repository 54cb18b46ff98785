/*
 * Shows the user's projects as two tabs, in progress and purchased, backed by a ViewPager whose
 * pages come from MyProjectsPagerAdapter. On each tab selection the matching child fragment
 * reloads its data and the activity title changes. tabIndex picks the starting tab and is applied
 * after the pager has laid out.
 */
package com.alnoro.jallator.workflow.pages.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.fpa.fragment.MyPhotoArtFragment
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.FragmentMyProjectsBinding
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class MyProjectsFragment : FBYBaseFragment() {
    /**
     * Inflated with the activity's inflater on first access, which must come after the fragment is
     * attached; the same binding is returned by every onCreateView.
     */
    val binding by lazy {
        FragmentMyProjectsBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    private lateinit var tabList: List<String>

    /**
     * Set before the view is created; 0 is in progress and 1 is purchased, and an index with no
     * tab selects nothing.
     */
    @JvmField
    var tabIndex: Int = 0

    override fun release() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabList = listOf(getString(R.string.TXT_IN_PROGRESS), getString(R.string.TXT_PURCHASED))

        val viewPager = binding.viewPager
        val tabLayout = binding.tabs
        val pagerAdapter = MyProjectsPagerAdapter(childFragmentManager, tabList)
        viewPager.adapter = pagerAdapter

        // Removes leftover listeners first; setupWithViewPager then adds its own, and the custom
        // listener goes last.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewPager.currentItem = tab.position
                }
                // A null tab falls back to position 0.
                val position = tab?.position ?: 0
                val fragment = getFragmentAt(position)
                when (fragment) {
                    is MyPhotoArtFragment -> {
                        fragment.viewModel.apply {
                            clearSelection()
                            loadData()
                        }
                        activity?.setTitle(R.string.TITLE_MY_PHOTO_ART)
                    }

                    is MyOrdersFragment -> {
                        // Leaving the photo art page turns off its loading state before the orders
                        // load.
                        val fpaFragment = getFragmentAt(0) as? MyPhotoArtFragment
                        fpaFragment?.viewModel?.setLoadingState(false)
                        fragment.showProgress()
                        fragment.orderViewModel.loadOrders(Account.getEmail())

                        activity?.setTitle(R.string.TITLE_MY_ORDERS)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Posting defers selection until the pager has attached its pages; if the tab is already
        // selected, TabLayout reports a reselection, which is ignored above.
        viewPager.post {
            tabLayout.getTabAt(tabIndex)?.select()
        }
    }

    /**
     * Indexes the child manager's fragment list, so it matches a tab only while that list holds
     * the pages in tab order; an index out of range returns null.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return try {
            childFragmentManager.fragments[position]
        } catch (e: Throwable) {
            null
        }
    }


    /**
     * A source-retained marker with no members.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MyProjectsType
}
