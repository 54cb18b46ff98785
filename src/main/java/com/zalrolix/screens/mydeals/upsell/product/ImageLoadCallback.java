package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalrolix.common.MDResourceHelper;

/**
 * The background of a product page has loaded (poster 1, tile 3, wall frame 4): the spinner
 * hides, the page's box shows, and the background is scaled to fill the box's size.
 */
class ImageLoadCallback implements MDResourceHelper.OnImageLoadedListener {
    public final ViewGroup.LayoutParams boxParams;
    public final View box;
    public final ProgressBar loadingView;
    public final ImageView backgroundView;
    public final int kind;

    ImageLoadCallback(ViewGroup.LayoutParams boxParams, View box, ProgressBar loadingView, ImageView backgroundView, int kind) {
        this.boxParams = boxParams;
        this.box = box;
        this.loadingView = loadingView;
        this.backgroundView = backgroundView;
        this.kind = kind;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        loadingView.setVisibility(View.GONE);
        box.setVisibility(View.VISIBLE);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || boxParams.width <= 0 || boxParams.height <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale((float) boxParams.width / bitmap.getWidth(), (float) boxParams.height / bitmap.getHeight());
        backgroundView.setScaleType(ImageView.ScaleType.MATRIX);
        backgroundView.setImageMatrix(matrix);
    }
}
