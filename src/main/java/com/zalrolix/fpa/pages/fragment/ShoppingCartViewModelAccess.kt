package com.zalrolix.fpa.pages.fragment

import androidx.lifecycle.ViewModelProvider
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel

/**
 * The cart page's view model: one per fragment, kept in the fragment's view-model store and built
 * through ShoppingCartActionDispatcher's factory (kind 0, which creates it with kind 8 from the
 * page's ShoppingCartPageConfig).
 */
internal fun ShoppingCartFragment.cartViewModel(): ShoppingCartViewModel =
    ViewModelProvider(this, ShoppingCartActionDispatcher(this, 0).invoke() as ViewModelProvider.Factory)[ShoppingCartViewModel::class.java]
