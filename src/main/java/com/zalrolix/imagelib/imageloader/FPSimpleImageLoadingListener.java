package com.zalrolix.imagelib.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/** A loading listener that does nothing; subclasses override the events they need. */
public class FPSimpleImageLoadingListener implements FPImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
