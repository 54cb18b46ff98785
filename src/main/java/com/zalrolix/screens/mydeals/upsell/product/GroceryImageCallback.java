package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/** The grocery page's banner image has loaded (kind 0): a banner that did not load takes no room. */
class GroceryImageCallback implements MDResourceHelper.OnImageLoadedListener {
    public final GroceryFragment fragment;
    public final int kind;

    GroceryImageCallback(GroceryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.bannerImage != null) {
            fragment.bannerImage.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        }
    }
}
