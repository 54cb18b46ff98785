package com.zalrolix.swbusiness

import com.alnoro.wrenda.commonlibrary.base.BaseFragment

/** Base of the product (category, search, detail) pages of the business screens. */
abstract class SwbBaseFragment : BaseFragment()
