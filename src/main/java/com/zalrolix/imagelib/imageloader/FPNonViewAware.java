package com.zalrolix.imagelib.imageloader;

/** The target of a load that has no view: only the size and scale type to decode for. */
public class FPNonViewAware {
    public final FPImageSize imageSize;
    public final FPViewScaleType scaleType;

    public FPNonViewAware(FPImageSize imageSize, FPViewScaleType scaleType) {
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    public FPImageSize getImageSize() {
        return imageSize;
    }

    public FPViewScaleType getScaleType() {
        return scaleType;
    }
}
