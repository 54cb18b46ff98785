package com.zalrolix.imagelib.imageloader;

import android.graphics.Bitmap;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/** How an image is loaded and shown: caching, decoding and the placeholder images. */
public class FPDisplayImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    public final boolean resetViewBeforeLoading;
    public final boolean dismissEmpty;
    public final boolean loadEvenIfSameUrl;
    public final FPImageScaleType imageScaleType;
    public final Bitmap.Config bitmapConfig;
    public final int imageResOnLoading;
    public final int imageResForEmptyUri;
    public final int imageResOnFail;
    public final int loopCount;
    public final Animatable2Compat.AnimationCallback animationCallback;

    private FPDisplayImageOptions(Builder b) {
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        considerExifParams = b.considerExifParams;
        resetViewBeforeLoading = b.resetViewBeforeLoading;
        dismissEmpty = b.dismissEmpty;
        loadEvenIfSameUrl = b.loadEvenIfSameUrl;
        imageScaleType = b.imageScaleType;
        bitmapConfig = b.bitmapConfig;
        imageResOnLoading = b.imageResOnLoading;
        imageResForEmptyUri = b.imageResForEmptyUri;
        imageResOnFail = b.imageResOnFail;
        loopCount = b.loopCount;
        animationCallback = b.animationCallback;
    }

    public static class Builder {
        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;
        public boolean considerExifParams = false;
        public boolean resetViewBeforeLoading = false;
        /** Hide the view when there is no image to show. */
        public boolean dismissEmpty = false;
        /** Load again even when the view already shows the url. */
        public boolean loadEvenIfSameUrl = false;
        public FPImageScaleType imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /** Drawable resource shown while loading, for an empty url and on failure; 0 for none. */
        public int imageResOnLoading = 0;
        public int imageResForEmptyUri = 0;
        public int imageResOnFail = 0;
        /** Times an animated image plays; 0 repeats it for ever. */
        public int loopCount = 0;
        public Animatable2Compat.AnimationCallback animationCallback;

        public static Builder cloneFrom(FPDisplayImageOptions options) {
            Builder b = new Builder();
            if (options != null) {
                b.cacheInMemory = options.cacheInMemory;
                b.cacheOnDisk = options.cacheOnDisk;
                b.considerExifParams = options.considerExifParams;
                b.resetViewBeforeLoading = options.resetViewBeforeLoading;
                b.dismissEmpty = options.dismissEmpty;
                b.loadEvenIfSameUrl = options.loadEvenIfSameUrl;
                b.imageScaleType = options.imageScaleType;
                b.bitmapConfig = options.bitmapConfig;
                b.imageResOnLoading = options.imageResOnLoading;
                b.imageResForEmptyUri = options.imageResForEmptyUri;
                b.imageResOnFail = options.imageResOnFail;
                b.loopCount = options.loopCount;
                b.animationCallback = options.animationCallback;
            }
            return b;
        }

        public Builder setDismissEmpty(boolean dismissEmpty) {
            this.dismissEmpty = dismissEmpty;
            return this;
        }

        public Builder setLoadEvenIfSameUrl(boolean loadEvenIfSameUrl) {
            this.loadEvenIfSameUrl = loadEvenIfSameUrl;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public FPDisplayImageOptions build() {
            return new FPDisplayImageOptions(this);
        }
    }
}
