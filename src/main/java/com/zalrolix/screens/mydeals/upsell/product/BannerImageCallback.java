package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/** The ornament page's banner image has loaded (or failed): the pager of photos is built under it. */
class BannerImageCallback implements MDResourceHelper.OnImageLoadedListener {
    public final OrnamentFragment fragment;

    BannerImageCallback(OrnamentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.isAdded()) {
            fragment.setupPager();
        }
    }
}
