package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.graphics.Bitmap;
import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.imagelib.imageloader.FPFailReason;
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener;

/** The product's large image was loaded ahead into the image cache (only logged). */
class ProductImagePrefetchListener implements FPImageLoadingListener {
    public final String productUrl;

    ProductImagePrefetchListener(String productUrl) {
        this.productUrl = productUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
        Log.i("PCProduct", "not cached: " + productUrl);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Log.i("PCProduct", "cached: " + productUrl);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
