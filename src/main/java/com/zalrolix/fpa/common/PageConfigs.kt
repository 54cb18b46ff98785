package com.zalrolix.fpa.common

import android.os.Bundle
import com.zalrolix.fpa.pages.activity.SearchActivity
import com.zalrolix.fpa.pages.fragment.CategoryFragment
import com.zalrolix.fpa.pages.fragment.SearchFragment
import com.zalrolix.fpa.pages.fragment.ShoppingCartFragment
import com.zalrolix.views.composeview.openAddressFlow
import com.zalrolix.views.composeview.openProductOrSearch

object PageConfigs {
    /**
     * Keyed by exact fragment class to match FPABaseFragment's lookup. The cart entry ignores its
     * target and hands on to the workflow's address flow.
     */
    internal val configs: Map<Class<out FPABaseFragment>, PageConfig> = mapOf(
        CategoryFragment::class.java to PageConfig(
            navigation = { fragment, target ->
                if (target is String) {
                    // A String target's value is not passed on.
                    FPABaseActivity.start(fragment.requireActivity(), SearchActivity::class.java)
                } else {
                    // The page's search (a SearchPageConfig) or a product opens as openProductOrSearch opens it.
                    openProductOrSearch(fragment, target)
                }
            },
        ),
        SearchFragment::class.java to PageConfig(
            navigation = { fragment, target ->
                if (target is String) {
                    // Opens the product list of the query.
                    FPABaseActivity.start(
                        fragment.requireActivity(),
                        ProductListActivity::class.java,
                        ArgsProduct(target),
                    )
                }
            },
        ),

        ShoppingCartFragment::class.java to PageConfig(
            "Shopping Cart page 13",
            navigation = openAddressFlow,
        ),
    )

    fun createItemBundle(itemId: String): Bundle = Bundle().apply {
        // Read back by FPABaseFragment.getItemId.
        putString("itemId", itemId)
    }
}
