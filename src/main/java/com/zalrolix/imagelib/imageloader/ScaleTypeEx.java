package com.zalrolix.imagelib.imageloader;

/** Scale types beyond the plain ones: FIT_WIDTH scales the image to the target width. */
public class ScaleTypeEx extends FPImageScaleType {
    public static final ScaleTypeEx FIT_WIDTH = new ScaleTypeEx("FIT_WIDTH");

    protected ScaleTypeEx(String name) {
        super(name);
    }
}
