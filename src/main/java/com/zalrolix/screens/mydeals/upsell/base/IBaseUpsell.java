package com.zalrolix.screens.mydeals.upsell.base;

import com.alnoro.wrenda.commonlibrary.model.SizeF;

/**
 * Callbacks an upsell screen implements for loading state, size choice, refresh and errors.
 */
public interface IBaseUpsell {
    void showLoading();

    void hideLoading();

    void onSizeSelected(SizeF sizeF);

    void skipUpsell();

    void refreshUpsell();

    void onError2();

    /** The page of the upsell flow now shown. */
    void setCurrentPage(int page);
}
