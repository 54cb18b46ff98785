/*
 * Receives GifPCAManager download results after a configuration change and displays the cached GIF
 * file with the activity's shared options, or reveals the buttons on failure.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageLoader;

class MDGiftPCAGifActivity$2 implements GifPCAManager.GifPCADownloadListener {
    public final MDGiftPCAGifActivity activity;

    public MDGiftPCAGifActivity$2(MDGiftPCAGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadSuccess(String cachePath) {
        // An empty path is ignored, leaving the view cleared and the buttons as they were.
        if (!TextUtils.isEmpty(cachePath)) {
            FPImageLoader instance = FPImageLoader.getInstance();
            String fileUri = FileUtil.addFileHeadForPath(cachePath);
            FPDisplayImageOptions displayOptions = this.activity.displayOptions;
            ImageView gifView = this.activity.gifView;
            instance.displayImage(fileUri, gifView, displayOptions, new MDGiftPCAGifActivity$2$1(this));
        }
    }

    @Override
    public final void onFailed() {
        int zeroValue = MDGiftPCAGifActivity.ZERO_VALUE;
        // 0 is View.VISIBLE; with no GIF to wait for, the buttons appear at once.
        this.activity.personalizeButton.setVisibility(0);
        this.activity.noThanksText.setVisibility(0);
    }
}
