/*
 * Listener for the first GIF load in MDGiftPCAGifActivity.onCreate; when loading completes it
 * switches the GIF view to MATRIX scaling.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalrolix.imagelib.imageloader.SimpleFPImageLoadingListener;

class MDGiftPCAGifActivity$3 extends SimpleFPImageLoadingListener {
    public final MDGiftPCAGifActivity activity;

    public MDGiftPCAGifActivity$3(MDGiftPCAGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Skips the change when the activity has no GIF view.
        if (activity.gifView != null) {
            activity.gifView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }
}
