package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/** The dynamic size page's banner image has loaded (or failed): the preview under it is drawn. */
public class BannerLoadListener implements MDResourceHelper.OnImageLoadedListener {
    public final DynamicSizeFragment fragment;

    public BannerLoadListener(DynamicSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.isAdded()) {
            fragment.scheduleRefresh();
        }
    }
}
