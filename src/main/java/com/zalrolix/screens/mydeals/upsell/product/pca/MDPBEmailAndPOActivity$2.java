/*
 * Shows the loaded product image only when the bitmap is non-null with positive width and height,
 * so a failed or empty load leaves fullScreenImage untouched.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

class MDPBEmailAndPOActivity$2 implements MDResourceHelper.OnImageLoadedListener {
    public final MDPBEmailAndPOActivity activity;

    public MDPBEmailAndPOActivity$2(MDPBEmailAndPOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(String imageUrl, View view, Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            this.activity.fullScreenImage.setImageBitmap(bitmap);
        }
    }
}
