package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.common.MDResourceHelper;

/**
 * Fits a PCA screen's banner (navigation) image once it has loaded: the view takes the full screen
 * width and the height the bitmap's aspect ratio gives, and the image is stretched to that box (as
 * MDFCPCAActivity lays out its navigation image). A failed load (null bitmap) keeps the layout.
 */
public final class BannerImageListener implements MDResourceHelper.OnImageLoadedListener {
    public final ImageView navigationImage;
    public final SizeF screenSize;

    public BannerImageListener(ImageView navigationImage, SizeF screenSize) {
        this.navigationImage = navigationImage;
        this.screenSize = screenSize;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || navigationImage == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = navigationImage.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = (int) screenSize.width;
        layoutParams.height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
        navigationImage.setLayoutParams(layoutParams);
        navigationImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
