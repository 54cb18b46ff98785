package com.zalrolix.fplib.workflow.slazzer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.io.FileOutputStream;

/**
 * Post-processing of a cut-out (a photo whose background was removed, transparent around the
 * subject): cropping it to the render rect, trimming its transparent margins, and drawing a white
 * sticker border around the subject before it is saved as the cached result.
 */
public final class ImageBorderHelper {

    /** Alpha at or below this counts as transparent when trimming. */
    private static final int ALPHA_THRESHOLD = 8;

    private ImageBorderHelper() {
    }

    /**
     * Crops the bitmap to cropRect. A rect whose right and bottom are at most 1 is read as
     * fractions of the bitmap's size, any other as pixels; it is clamped to the bitmap. A null or
     * empty rect leaves the bitmap as it is.
     */
    public static Bitmap applyRenderRectCropPipelineIfNeeded(Bitmap bitmap, RectF cropRect) {
        if (bitmap == null || cropRect == null || cropRect.isEmpty()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        RectF rect = new RectF(cropRect);
        if (rect.right <= 1f && rect.bottom <= 1f) {
            rect.set(rect.left * width, rect.top * height, rect.right * width, rect.bottom * height);
        }
        Rect crop = new Rect(Math.max(0, Math.round(rect.left)), Math.max(0, Math.round(rect.top)),
                Math.min(width, Math.round(rect.right)), Math.min(height, Math.round(rect.bottom)));
        if (crop.width() <= 0 || crop.height() <= 0 || (crop.width() == width && crop.height() == height)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /**
     * The bitmap cut down to the bounds of its non-transparent pixels. The bounds are found on a
     * coarse grid first and then widened pixel by pixel, so large cut-outs are scanned quickly.
     * keepOriginal returns the bitmap untrimmed; a bitmap with no visible pixel gives null.
     */
    public static Bitmap removeTransparentBorderWithStep(Bitmap bitmap, boolean keepOriginal) {
        if (bitmap == null) {
            return null;
        }
        if (keepOriginal) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, Math.min(width, height) / 200);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                if (Color.alpha(bitmap.getPixel(x, y)) > ALPHA_THRESHOLD) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        // A visible pixel may lie up to one step outside the grid bounds on each side.
        left = widenLeft(bitmap, Math.max(0, left - step), left, top, bottom);
        right = widenRight(bitmap, right, Math.min(width - 1, right + step), top, bottom);
        top = widenTop(bitmap, Math.max(0, top - step), top, left, right);
        bottom = widenBottom(bitmap, bottom, Math.min(height - 1, bottom + step), left, right);
        if (left == 0 && top == 0 && right == width - 1 && bottom == height - 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Writes the cut-out to targetPath as PNG and returns targetPath: the given bitmap, or the one
     * decoded from srcPath when none is given. With params.borderEnabled (and not skipBorder) a
     * white border is drawn around the subject first. Gives null when there is nothing to write
     * or the file cannot be written.
     */
    public static String addBorderForImage(SlazzerApiHelper.SlazzerParams params, String srcPath, Bitmap bitmap, String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return null;
        }
        Bitmap source = bitmap;
        if (source == null && !TextUtils.isEmpty(srcPath)) {
            try {
                source = BitmapFactory.decodeFile(srcPath);
            } catch (Throwable e) {
                LoggerUtil.logException("exception:", e);
            }
        }
        if (source == null) {
            return null;
        }
        Bitmap output = source;
        if (params != null && params.borderEnabled && !params.skipBorder) {
            output = drawBorder(source);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            output.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return targetPath;
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The subject with a white outline: its silhouette is stamped in white around a circle of the
     * border width, on a canvas grown by that width on every side, and the subject drawn on top.
     */
    private static Bitmap drawBorder(Bitmap source) {
        int border = Math.max(2, Math.round(Math.min(source.getWidth(), source.getHeight()) * 0.03f));
        Bitmap result = Bitmap.createBitmap(source.getWidth() + border * 2, source.getHeight() + border * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint silhouette = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        silhouette.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        int stamps = 24;
        for (int i = 0; i < stamps; i++) {
            double angle = 2 * Math.PI * i / stamps;
            float dx = (float) (Math.cos(angle) * border);
            float dy = (float) (Math.sin(angle) * border);
            canvas.drawBitmap(source, border + dx, border + dy, silhouette);
        }
        canvas.drawBitmap(source, border, border, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static boolean rowVisible(Bitmap bitmap, int y, int fromX, int toX) {
        for (int x = fromX; x <= toX; x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > ALPHA_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    private static boolean columnVisible(Bitmap bitmap, int x, int fromY, int toY) {
        for (int y = fromY; y <= toY; y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > ALPHA_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    private static int widenLeft(Bitmap bitmap, int from, int current, int top, int bottom) {
        for (int x = from; x < current; x++) {
            if (columnVisible(bitmap, x, Math.max(0, top - 1), Math.min(bitmap.getHeight() - 1, bottom + 1))) {
                return x;
            }
        }
        return current;
    }

    private static int widenRight(Bitmap bitmap, int current, int to, int top, int bottom) {
        for (int x = to; x > current; x--) {
            if (columnVisible(bitmap, x, Math.max(0, top - 1), Math.min(bitmap.getHeight() - 1, bottom + 1))) {
                return x;
            }
        }
        return current;
    }

    private static int widenTop(Bitmap bitmap, int from, int current, int left, int right) {
        for (int y = from; y < current; y++) {
            if (rowVisible(bitmap, y, left, right)) {
                return y;
            }
        }
        return current;
    }

    private static int widenBottom(Bitmap bitmap, int current, int to, int left, int right) {
        for (int y = to; y > current; y--) {
            if (rowVisible(bitmap, y, left, right)) {
                return y;
            }
        }
        return current;
    }
}
