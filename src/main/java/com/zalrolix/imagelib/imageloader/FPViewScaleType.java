package com.zalrolix.imagelib.imageloader;

import android.widget.ImageView;

/** Whether the image must fit inside the view or crop to fill it. */
public enum FPViewScaleType {
    FIT_INSIDE,
    CROP;

    public static FPViewScaleType fromImageView(ImageView imageView) {
        if (imageView == null) {
            return FIT_INSIDE;
        }
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
