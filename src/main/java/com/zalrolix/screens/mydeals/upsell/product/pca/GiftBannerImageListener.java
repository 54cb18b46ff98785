/*
 * Lays out the navigation (banner) image of MDGiftPCAActivity once it has loaded: the product's own
 * top margin when it names one, else designOffset scaled by screen height / designHeight; with a
 * bitmap the image takes the full screen width and the bitmap's aspect ratio. (This is the gift
 * image case of androidx/camera/core/processing/f_2, which stays out of the build.)
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

public final class GiftBannerImageListener implements MDResourceHelper.OnImageLoadedListener {

    public final MDGiftPCAActivity activity;
    public final MDProductFactory.MDProductInfo info;
    public final SizeF screenSize;

    public GiftBannerImageListener(MDGiftPCAActivity activity, MDProductFactory.MDProductInfo info, SizeF screenSize) {
        this.activity = activity;
        this.info = info;
        this.screenSize = screenSize;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        ImageView image = activity.navigationImage;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        if (info != null && info.useTopMargin) {
            layoutParams.topMargin = info.topMargin;
        } else {
            // For example, a 2400 px screen with the 20/1334 design offset gives 35 px.
            layoutParams.topMargin = (int) (screenSize.height * MDGiftPCAActivity.designOffset / MDGiftPCAActivity.designHeight);
        }
        if (bitmap != null && bitmap.getWidth() > 0) {
            layoutParams.width = (int) screenSize.width;
            // Multiplied before dividing: a 600x900 bitmap at width 300 gives height 450.
            layoutParams.height = bitmap.getHeight() * layoutParams.width / bitmap.getWidth();
        }
        image.setLayoutParams(layoutParams);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
