package com.zalrolix.fpa.pages.activity

import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.CategoryFragment

/** The designs of one section of the design picker; its page config (CategoryPageConfig) names the section. */
class CategoryActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment = CategoryFragment()
}
