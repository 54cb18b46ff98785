package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.SearchFragment
import kotlinx.parcelize.Parcelize

/**
 * What a search page searches in: the category and section it was opened from, whether a result
 * opens the product page, and whether it was opened from a design list.
 */
@Parcelize
data class SearchPageConfig(
    val categoryCode: String = "",
    val sectionKey: String = "",
    val navigateToPdp: Boolean = true,
    val isFromDesignList: Boolean = true,
) : Parcelable

class SearchActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment = SearchFragment()
}
