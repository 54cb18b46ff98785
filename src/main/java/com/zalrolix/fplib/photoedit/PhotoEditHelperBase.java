package com.zalrolix.fplib.photoedit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.fplib.facedetection.WDFaceResult;
import com.zalrolix.fplib.mode.WDObject;

import java.util.ArrayList;

/**
 * Places a photo in the print area of a size: createImageMeta fits or fills the photo into the
 * viewport, computeEdit then moves it so that the detected faces sit as near the middle as the
 * photo allows. Subclasses choose how the photo is laid out.
 */
public class PhotoEditHelperBase {

    /** Fit shows the whole photo inside the viewport, Fill covers the whole viewport. */
    public enum ProperRectOption {
        Fit,
        Fill
    }

    /** Where the placed photo is anchored along the axis it overflows or leaves free. */
    public enum ProperRectAnchor {
        Center,
        VTop
    }

    /** A photo's pixel size without its pixels (bytesPerPixel: 4 for ARGB_8888). */
    public static class BitmapObject {
        public int width;
        public int height;
        public int bytesPerPixel;

        public BitmapObject(int width, int height, int bytesPerPixel) {
            this.width = width;
            this.height = height;
            this.bytesPerPixel = bytesPerPixel;
        }
    }

    /**
     * The edit of a photo in one print size: rect is where the photo is placed in the viewport
     * (also read as bounds), x/y its top-left (offsetX/offsetY), scale the placed width over the
     * photo's width, and rotation/flipped (mirror)/filter/effect the rest of the edit.
     */
    public static class ImageMeta {
        public RectF rect = new RectF();
        public float x;
        public float y;
        public float scale = 1.0f;
        public float rotation;
        public boolean flipped;
        public int orientation;
        public int tilt;
        public String filter;
        public String effect;
        /** The colour effect of the photo: 0 none, 1 grayscale, 2 sepia. */
        public int colorEffect;

        public ImageMeta(int orientation) {
            this.orientation = orientation;
        }

        /** The size the photo is shown at (its rect's size); null while it is not placed. */
        public com.alnoro.wrenda.commonlibrary.model.SizeF getDisplaySize() {
            return rect == null || rect.isEmpty() ? null : new com.alnoro.wrenda.commonlibrary.model.SizeF(rect.width(), rect.height());
        }

        public RectF getBounds() {
            return rect;
        }

        public void setBounds(RectF bounds) {
            rect = bounds;
        }

        public float getOffsetX() {
            return x;
        }

        public void setOffsetX(float offsetX) {
            x = offsetX;
        }

        public float getOffsetY() {
            return y;
        }

        public void setOffsetY(float offsetY) {
            y = offsetY;
        }

        public boolean getMirror() {
            return flipped;
        }

        public void setMirror(boolean mirror) {
            flipped = mirror;
        }

        /**
         * Whether the meta is still the untouched default: no offset, scale 1, no rotation or
         * mirror, and (unless ignoreFilter) no filter or effect.
         */
        public boolean isDefaultValue(boolean ignoreFilter) {
            boolean placement = x == 0f && y == 0f && scale == 1.0f && rotation == 0f && !flipped;
            if (ignoreFilter) {
                return placement;
            }
            return placement && isEmpty(filter) && isEmpty(effect);
        }

        public ImageMeta copy() {
            ImageMeta meta = new ImageMeta(orientation);
            meta.rect = rect == null ? null : new RectF(rect);
            meta.x = x;
            meta.y = y;
            meta.scale = scale;
            meta.rotation = rotation;
            meta.flipped = flipped;
            meta.tilt = tilt;
            meta.filter = filter;
            meta.effect = effect;
            return meta;
        }

        private static boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }
    }

    /** A photo whose sides differ by at most this part of the longer side counts as almost square. */
    private static final float ALMOST_SQUARE_TOLERANCE = 0.1f;

    private static boolean defaultShowFaceRect = true;

    /** Whether the edit screens draw the detected face rectangles by default. */
    public static void setDefaultShowFaceRectOption(boolean show) {
        defaultShowFaceRect = show;
    }

    public static boolean getDefaultShowFaceRectOption() {
        return defaultShowFaceRect;
    }

    /**
     * The placement of the photo that meta describes: scaled by scale (mirrored horizontally when
     * flipped), rotated by rotation degrees, then moved to x, y.
     */
    public Matrix getImageMatrix(ImageMeta meta) {
        Matrix matrix = new Matrix();
        matrix.postScale(meta.flipped ? -meta.scale : meta.scale, meta.scale);
        matrix.postRotate(meta.rotation);
        matrix.postTranslate(meta.x, meta.y);
        return matrix;
    }

    /** The photo of drawable in gray. */
    public static BitmapDrawable grayBitmap(Resources resources, BitmapDrawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return filtered(resources, drawable, matrix);
    }

    /** The photo of drawable in sepia: gray first, then tinted brown. */
    public static BitmapDrawable sepiaBitmap(Resources resources, BitmapDrawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.95f, 0.82f, 1f);
        matrix.postConcat(tint);
        return filtered(resources, drawable, matrix);
    }

    /** A new drawable of drawable's bitmap drawn through the colour matrix. */
    private static BitmapDrawable filtered(Resources resources, BitmapDrawable drawable, ColorMatrix matrix) {
        Bitmap source = drawable.getBitmap();
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0f, 0f, paint);
        return new BitmapDrawable(resources, result);
    }

    /** Whether the sides are equal. */
    public static boolean isSquare(int width, int height) {
        return width == height;
    }

    public static boolean isAlmostSquare(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        int longer = Math.max(width, height);
        return Math.abs(width - height) <= longer * ALMOST_SQUARE_TOLERANCE;
    }

    /**
     * Whether a photo of this size is shown whole (fit center) rather than cropped to fill its
     * frame: an (almost) square photo is shown whole, any other fills the frame.
     */
    public static boolean shouldFitCenter(int width, int height) {
        return isAlmostSquare(width, height);
    }

    /** The size of the area the photo is laid out in (pixels). */
    public SizeF outputSize;
    /** The print size's proportions (inches). */
    public SizeF inputSize;
    /** The part of the output used as viewport; an empty rect means the whole output. */
    public RectF cropRect;
    public String sizeType;
    public BitmapObject bitmapObject;
    /** Face rectangles of an earlier edit; null when there are none. */
    public ArrayList<RectF> previousFaces;
    public WDFaceResult faceResult;
    public ImageMeta imageMeta;
    private ImageMeta baseImageMeta;

    public BitmapObject getBitmap() {
        return bitmapObject;
    }

    public void setBitmap(BitmapObject bitmap) {
        bitmapObject = bitmap;
    }

    public ProperRectOption getProperRectOption() {
        return ProperRectOption.Fill;
    }

    /** The area the photo is laid out in: the crop rect when set, else the whole output. */
    public RectF getViewport() {
        if (cropRect != null && cropRect.width() > 0 && cropRect.height() > 0) {
            return new RectF(cropRect);
        }
        float w = outputSize == null ? 0f : outputSize.width;
        float h = outputSize == null ? 0f : outputSize.height;
        return new RectF(0, 0, w, h);
    }

    /** Photo pixels per viewport unit when the photo fills the viewport. */
    public float calcScale(RectF viewPort, RectF itemSize) {
        return Math.min(itemSize.width() / viewPort.width(), itemSize.height() / viewPort.height());
    }

    /** Where an item of itemSize goes when fitted into or filling the viewport. */
    public RectF calcProperRect(RectF viewport, RectF itemSize, ProperRectOption option, ProperRectAnchor anchor) {
        float sx = viewport.width() / itemSize.width();
        float sy = viewport.height() / itemSize.height();
        float s = option == ProperRectOption.Fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = itemSize.width() * s;
        float h = itemSize.height() * s;
        float left = viewport.left + (viewport.width() - w) / 2f;
        float top = anchor == ProperRectAnchor.VTop ? viewport.top : viewport.top + (viewport.height() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /** The photo laid out in the viewport with the helper's option, centred, unrotated. */
    public ImageMeta createImageMeta() {
        RectF viewport = getViewport();
        RectF itemSize = new RectF(0, 0, bitmapObject.width, bitmapObject.height);
        ImageMeta info = new ImageMeta(0);
        RectF properRect = calcProperRect(viewport, itemSize, getProperRectOption(), ProperRectAnchor.Center);
        info.rect = properRect;
        info.x = properRect.left;
        info.y = properRect.top;
        info.scale = properRect.width() / (float) bitmapObject.width;
        return info;
    }

    /** Lays the photo out afresh; the result is both the base and the current meta. */
    public void initialize() {
        baseImageMeta = createImageMeta();
        imageMeta = baseImageMeta.copy();
    }

    /** A saved edit to restore (applyImageMeta makes it the current one); null when none is set. */
    private ImageMeta savedImageMeta;

    public void setImageMeta(ImageMeta meta) {
        savedImageMeta = meta;
    }

    /** The saved edit (setImageMeta) becomes the photo's current edit; nothing changes without one. */
    public void applyImageMeta() {
        if (savedImageMeta != null) {
            imageMeta = savedImageMeta.copy();
        }
    }

    /** The layout before computeEdit moved it. */
    public ImageMeta baseImageMeta() {
        return baseImageMeta;
    }

    /**
     * Moves the photo so that the box around the detected faces is centred in the viewport, as
     * far as the photo still covers the viewport (or stays inside it when it is smaller).
     */
    public void computeEdit() {
        if (imageMeta == null) {
            initialize();
        }
        if (faceResult == null || faceResult.getFaces() == null || faceResult.getFaces().isEmpty()) {
            return;
        }
        double l = 1, t = 1, r = 0, b = 0;
        for (WDObject face : faceResult.getFaces()) {
            l = Math.min(l, face.getX());
            t = Math.min(t, face.getY());
            r = Math.max(r, face.getX() + face.getW());
            b = Math.max(b, face.getY() + face.getH());
        }
        if (r <= l || b <= t) {
            return;
        }
        RectF viewport = getViewport();
        RectF rect = imageMeta.rect;
        float faceCenterX = rect.left + (float) ((l + r) / 2) * rect.width();
        float faceCenterY = rect.top + (float) ((t + b) / 2) * rect.height();
        float dx = clampShift(viewport.centerX() - faceCenterX, rect.left, rect.right, viewport.left, viewport.right);
        float dy = clampShift(viewport.centerY() - faceCenterY, rect.top, rect.bottom, viewport.top, viewport.bottom);
        rect.offset(dx, dy);
        imageMeta.x = rect.left;
        imageMeta.y = rect.top;
    }

    // The shift that keeps [start, end] covering [min, max] (or inside it when shorter).
    private static float clampShift(float shift, float start, float end, float min, float max) {
        float lowest;
        float highest;
        if (end - start >= max - min) {
            lowest = max - end;
            highest = min - start;
        } else {
            lowest = min - start;
            highest = max - end;
        }
        return Math.max(lowest, Math.min(highest, shift));
    }
}
