package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/** The poster's banner image has loaded (or failed): the design pages show under it. */
class DismissAction implements MDResourceHelper.OnImageLoadedListener {
    public final PosterFragment fragment;

    DismissAction(PosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.isAdded()) {
            fragment.showImagePages();
        }
    }
}
