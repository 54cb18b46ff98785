package com.zalrolix.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPFailReason;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;

import org.json.JSONArray;

/**
 * Loads the images of the deals screens (banners, product and background pictures) through
 * {@link FPImageLoader}, cached in memory and on disk, and tells an {@link OnImageLoadedListener}
 * with the bitmap, or null when the image could not be loaded.
 */
public class MDResourceHelper {

    /** Told on the main thread with the loaded bitmap, or null when loading failed. */
    public interface OnImageLoadedListener {
        void onImageLoaded(String url, View view, Bitmap bitmap);
    }

    private static MDResourceHelper instance;

    private final FPDisplayImageOptions cachedOptions;

    public static synchronized MDResourceHelper getInstance() {
        if (instance == null) {
            instance = new MDResourceHelper();
        }
        return instance;
    }

    private MDResourceHelper() {
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.considerExifParams = true;
        builder.imageScaleType = FPImageScaleType.EXACTLY;
        builder.bitmapConfig = Bitmap.Config.ARGB_8888;
        cachedOptions = builder.build();
    }

    /** Shows the image in the view, decoded for the view's size. */
    public void loadImage(String url, ImageView view, OnImageLoadedListener listener) {
        loadImage(url, null, view, -1, listener);
    }

    /**
     * Shows the image in the view, decoded for the size (the view's size when null); with a
     * placeholder resource (-1 for none) shown while it loads and when it fails.
     */
    public void loadImage(String url, FPImageSize size, ImageView view, int placeholderResId, OnImageLoadedListener listener) {
        FPDisplayImageOptions.Builder builder = FPDisplayImageOptions.Builder.cloneFrom(cachedOptions);
        if (placeholderResId > 0) {
            builder.imageResOnLoading = placeholderResId;
            builder.imageResOnFail = placeholderResId;
        }
        FPImageLoader.getInstance().displayImage(url, view, size, builder.build(), null, toLoadingListener(listener));
    }

    /** Loads the image without a view; the listener gets the bitmap (view null). */
    public void loadImage(String url, FPImageSize size, OnImageLoadedListener listener) {
        FPImageLoader.getInstance().loadImage(url, size, cachedOptions, toLoadingListener(listener));
    }

    /** Loads the image without a view, with the given options (the helper's own when null). */
    public void loadImage(String url, FPImageSize size, FPDisplayImageOptions options, String tag, FPImageLoadingListener listener) {
        FPImageLoader.getInstance().loadImage(url, size, options != null ? options : cachedOptions, listener);
    }

    /** Like {@link #loadImage(String, FPImageSize, ImageView, int, OnImageLoadedListener)}, for a static call. */
    public static void loadImageWithOptions(String url, FPImageSize size, ImageView view, int placeholderResId, OnImageLoadedListener listener) {
        getInstance().loadImage(url, size, view, placeholderResId, listener);
    }

    /**
     * Like {@link #loadImageWithOptions(String, FPImageSize, ImageView, int, OnImageLoadedListener)},
     * with the caller's display options (the helper's own when null); the placeholder (-1 for
     * none) is shown while it loads and when it fails.
     */
    public static void loadImageWithOptions(String url, FPImageSize size, ImageView view, int placeholderResId,
                                            FPDisplayImageOptions options, OnImageLoadedListener listener) {
        MDResourceHelper helper = getInstance();
        FPDisplayImageOptions.Builder builder = FPDisplayImageOptions.Builder.cloneFrom(options != null ? options : helper.cachedOptions);
        if (placeholderResId > 0) {
            builder.imageResOnLoading = placeholderResId;
            builder.imageResOnFail = placeholderResId;
        }
        FPImageLoader.getInstance().displayImage(url, view, size, builder.build(), null, toLoadingListener(listener));
    }

    /** Downloads the images into the disk cache, so that they show at once later. */
    public void preloadResources(JSONArray urls) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length(); i++) {
            DownloadAndCacheImageTask.addDownLoadCacheTask(urls.optString(i), 0);
        }
    }

    private static FPImageLoadingListener toLoadingListener(OnImageLoadedListener listener) {
        if (listener == null) {
            return null;
        }
        return new FPSimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onImageLoaded(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
                listener.onImageLoaded(imageUri, view, null);
            }
        };
    }

    /** Background download of an image into the caches. */
    public static class DownloadAndCacheImageTask {
        /**
         * Queues the download of the image; an empty url is skipped. The priority is not used:
         * tasks run in the order they are added.
         */
        public static void addDownLoadCacheTask(String url, int priority) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            FPImageLoader.getInstance().loadImage(url, null, getInstance().cachedOptions, null);
        }
    }
}
