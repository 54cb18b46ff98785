package com.alnoro.wrenda.commonlibrary.model;

/** A width and height in floats. */
public class SizeF {
    public float width;
    public float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static SizeF fromAndroidSize(android.util.SizeF size) {
        return size == null ? new SizeF(0f, 0f) : new SizeF(size.getWidth(), size.getHeight());
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeF)) return false;
        SizeF s = (SizeF) o;
        return Float.compare(width, s.width) == 0 && Float.compare(height, s.height) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
