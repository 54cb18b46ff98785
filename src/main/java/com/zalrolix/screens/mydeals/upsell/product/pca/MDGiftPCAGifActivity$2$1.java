/*
 * Loading listener used when MDGiftPCAGifActivity$2 displays a downloaded GIF; it reaches the
 * activity through that listener's activity field.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalrolix.imagelib.imageloader.SimpleFPImageLoadingListener;

class MDGiftPCAGifActivity$2$1 extends SimpleFPImageLoadingListener {
    public final MDGiftPCAGifActivity$2 downloadListener;

    public MDGiftPCAGifActivity$2$1(MDGiftPCAGifActivity$2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        MDGiftPCAGifActivity gifPCAActivity = downloadListener.activity;
        // 8 is View.GONE; the buttons stay hidden while the new GIF loads, and the animation
        // callback shows them again.
        gifPCAActivity.personalizeButton.setVisibility(8);
        gifPCAActivity.noThanksText.setVisibility(8);
        gifPCAActivity.gifView.setImageDrawable(null);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (downloadListener.activity.gifView != null) {
            downloadListener.activity.gifView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }
}
