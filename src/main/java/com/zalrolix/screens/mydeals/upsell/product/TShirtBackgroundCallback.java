package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.common.MDResourceHelper;

/**
 * The shirt background of the T-shirt page has loaded (kind 10 of the decompiled MultiCallback,
 * written out under its own name). Results for a background view that now waits for another URL
 * are dropped; local paths skip that check. A loaded bitmap shows the template box in place of
 * the spinner and is kept in the page's bitmapCache by its URL; a null bitmap only clears the
 * view.
 */
class TShirtBackgroundCallback implements MDResourceHelper.OnImageLoadedListener {
    public final TShirtFragment fragment;
    public final ImageView backgroundView;
    public final ViewGroup box;
    public final ProgressBar loadingView;

    TShirtBackgroundCallback(TShirtFragment fragment, ImageView backgroundView, ViewGroup box, ProgressBar loadingView) {
        this.fragment = fragment;
        this.backgroundView = backgroundView;
        this.box = box;
        this.loadingView = loadingView;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if ((url != null && url.equals(backgroundView.getTag())) || FileUtil.isLocalPath(url)) {
            if (bitmap != null) {
                box.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                if (fragment.bitmapCache != null && url != null) {
                    fragment.bitmapCache.put(url, bitmap);
                }
            }
            backgroundView.setImageBitmap(bitmap);
        }
    }
}
