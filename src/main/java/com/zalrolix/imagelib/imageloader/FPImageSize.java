package com.zalrolix.imagelib.imageloader;

/** Width and height, in pixels, that a loaded image is decoded for. */
public class FPImageSize {
    public final int width;
    public final int height;

    public FPImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
