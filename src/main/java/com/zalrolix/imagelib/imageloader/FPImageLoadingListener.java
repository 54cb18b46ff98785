package com.zalrolix.imagelib.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/** Told, on the main thread, how the load of an image goes. */
public interface FPImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FPFailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
