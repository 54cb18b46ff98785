package com.zalrolix.imagelib.imageloader;

/**
 * How an image is scaled down while decoding, compared with the target size: not at all, by a
 * power of 2 or any whole factor that keeps it at least as big as the target, or exactly to the
 * target.
 */
public class FPImageScaleType {
    public static final FPImageScaleType NONE = new FPImageScaleType("NONE");
    public static final FPImageScaleType IN_SAMPLE_POWER_OF_2 = new FPImageScaleType("IN_SAMPLE_POWER_OF_2");
    public static final FPImageScaleType IN_SAMPLE_INT = new FPImageScaleType("IN_SAMPLE_INT");
    public static final FPImageScaleType EXACTLY = new FPImageScaleType("EXACTLY");
    public static final FPImageScaleType EXACTLY_STRETCHED = new FPImageScaleType("EXACTLY_STRETCHED");

    private final String name;

    protected FPImageScaleType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
