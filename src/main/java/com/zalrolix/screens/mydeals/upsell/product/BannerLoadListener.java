package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/** The plate page's banner image has loaded (or failed): the pager of photos is filled under it. */
class BannerLoadListener implements MDResourceHelper.OnImageLoadedListener {
    public final PlateFragment fragment;

    BannerLoadListener(PlateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.isAdded()) {
            fragment.loadPagerImages();
        }
    }
}
