/*
 * Extension handlers on SearchFragment: tab and text changes go to its search view model, and a
 * clicked sticker is tagged with its origin before its detail page opens.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.pages.activity.SearchPageConfig
import com.zalrolix.swbusiness.data.ProductItem

fun SearchFragment.onSearchTabChanged(index: Int) {
    getSearchViewModel().fetchLocalSearchResult(index)
}

fun SearchFragment.onSearchTextChanged(data: String) {
    getSearchViewModel().onStickerSearchTextChanged(data)
}

fun SearchFragment.onStickerItemClick(stickerItemView: ProductItem?) {
    stickerItemView?.let {
        // With no SearchPageConfig guide argument, isFDL defaults to true, and a missing current
        // category gives an empty scenario.
        stickerItemView.isFDL = (mGuideArg as? SearchPageConfig)?.isFromDesignList ?: true
        stickerItemView.fdlScenario = getCurrentCategory() ?: ""
    }
    showStickerDetailPage(stickerItemView)
}
