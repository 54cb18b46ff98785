/*
 * Forwards a finished image load to MDFullScreenImageActivity.applyLoadedImage with the bitmap and
 * its target view.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

public final class ImageLoadedListener implements MDResourceHelper.OnImageLoadedListener {
    public final int type;
    public final MDFullScreenImageActivity activity;

    public ImageLoadedListener(MDFullScreenImageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(String imageId, View view, Bitmap bitmap) {
        // The only branch is default, so every type behaves the same, and imageId is never used.
        switch(this.type) {
            default:
                activity.applyLoadedImage(bitmap, view);
        }

    }
}
