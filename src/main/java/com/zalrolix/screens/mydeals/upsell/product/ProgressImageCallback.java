package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

/**
 * A product page's background has loaded (grocery 1, ornament 2, plate 3): the spinner hides and
 * the page's box shows.
 */
class ProgressImageCallback implements MDResourceHelper.OnImageLoadedListener {
    public final int kind;
    public final View box;
    public final View progress;

    ProgressImageCallback(int kind, View box, View progress) {
        this.kind = kind;
        this.box = box;
        this.progress = progress;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (box != null) {
            box.setVisibility(View.VISIBLE);
        }
    }
}
