package com.zalrolix.fpa.common

import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.pages.fragment.CategoryFragment
import kotlinx.parcelize.Parcelize

/**
 * What the product list page lists: the designs of every category found by [keyword] (the search
 * page's query); the default, no keyword, lists none.
 */
@Parcelize
data class ArgsProduct(val keyword: String = "") : Parcelable

/**
 * The product list page: the category page's design list, opened with [ArgsProduct] rather than
 * a section (so it has no section title, filter or pills of its own).
 */
class ProductListActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment = CategoryFragment()
}
