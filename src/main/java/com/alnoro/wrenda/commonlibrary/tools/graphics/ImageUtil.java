package com.alnoro.wrenda.commonlibrary.tools.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/** Bitmap and image-file helpers. */
public final class ImageUtil {
    /** The shape of an image from its width and height. */
    public enum Shape {
        PORTRAIT,
        LANDSCAPE,
        SQUARE
    }

    private ImageUtil() {
    }

    public static Shape getImageShape(int width, int height) {
        if (width == height) return Shape.SQUARE;
        return width < height ? Shape.PORTRAIT : Shape.LANDSCAPE;
    }

    private static String lowerPath(String path) {
        if (path == null) return "";
        String p = path.toLowerCase(Locale.US);
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    public static boolean isPNG(String path) {
        return lowerPath(path).endsWith(".png");
    }

    public static boolean isGif(String path) {
        return lowerPath(path).endsWith(".gif");
    }

    public static boolean isWebp(String path) {
        return lowerPath(path).endsWith(".webp");
    }

    /** The EXIF data of a file path or content uri, or null when it cannot be read. */
    public static ExifInterface getExif(String path) {
        if (path == null) return null;
        try {
            if (path.startsWith("content://")) {
                try (InputStream in = AppInfo.getApplication().getContentResolver().openInputStream(Uri.parse(path))) {
                    return in == null ? null : new ExifInterface(in);
                }
            }
            return new ExifInterface(path.startsWith("file://") ? path.substring(7) : path);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /** The EXIF orientation of the image, or -1 when it has none or cannot be read. */
    public static int getOrientationFromExif(Uri uri) {
        if (uri == null) return -1;
        try (InputStream in = AppInfo.getApplication().getContentResolver().openInputStream(uri)) {
            if (in == null) return -1;
            int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            return o == ExifInterface.ORIENTATION_UNDEFINED ? -1 : o;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return -1;
        }
    }

    /** A mirror image (left to right) of the bitmap. */
    public static Bitmap getBitmapFlipper(Bitmap bitmap) {
        if (bitmap == null) return null;
        Matrix m = new Matrix();
        m.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }

    /** Draws the view into a new width x height bitmap over the background colour; null for no view. */
    public static Bitmap getCachedBmpOfView(View view, int width, int height, int bgColor) {
        if (view == null || width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        view.draw(canvas);
        return bitmap;
    }

    /** {width, height} of a drawable resource, without decoding its pixels. */
    public static int[] getImageSize(Context context, int resId) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /** Saves the bitmap as a JPEG at quality 90; true when written. */
    public static boolean convertBitmapToJpgFile(Bitmap bitmap, String path) {
        return save(bitmap, new File(path), Bitmap.CompressFormat.JPEG, 90);
    }

    /** Saves the bitmap as a PNG, replacing the file; true when written. */
    public static boolean saveBitmapToStorageOverride(Bitmap bitmap, File file) {
        if (file != null && file.exists()) file.delete();
        return save(bitmap, file, Bitmap.CompressFormat.PNG, 100);
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return false;
        }
    }
}
