package com.zalrolix.imagelib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the network, files, content uris and drawables, decodes them for a target
 * size, keeps them in a memory and a disk cache and shows them in image views. Listeners are told
 * on the main thread.
 */
public class FPImageLoader {

    /** Loads progress: bytes read so far and in all (-1 when unknown). */
    public interface ProgressListener {
        void onProgressUpdate(String imageUri, View view, int current, int total);
    }

    public static final FPDisplayImageOptions defaultOptions = new FPDisplayImageOptions.Builder().build();

    /** Options that keep the images loaded in memory and on disk. */
    public static FPDisplayImageOptions defaultDiskCacheOptions() {
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        return builder.build();
    }

    private static FPImageLoader instance;

    /** The context content and resource uris are opened with (FPLib.init sets it); the application when unset. */
    public Context context;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;

    public static synchronized FPImageLoader getInstance() {
        if (instance == null) {
            instance = new FPImageLoader();
        }
        return instance;
    }

    private FPImageLoader() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    // ---------------------------------------------------------------- showing in views

    /** An image is shown as its still first frame, so the animation the options wait on ends at once. */
    private static void endStillAnimation(ImageView view, FPDisplayImageOptions opts) {
        if (opts.animationCallback != null) {
            opts.animationCallback.onAnimationEnd(view.getDrawable());
        }
    }

    public void displayImage(String uri, ImageView view, FPImageSize size, FPDisplayImageOptions options,
                             ProgressListener progressListener, FPImageLoadingListener listener) {
        final FPDisplayImageOptions opts = options != null ? options : defaultOptions;
        if (view == null) {
            loadImage(uri, size, opts, listener);
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            view.setTag(R_TAG, null);
            if (opts.dismissEmpty) {
                view.setVisibility(View.GONE);
            } else if (opts.imageResForEmptyUri != 0) {
                view.setImageResource(opts.imageResForEmptyUri);
            } else {
                view.setImageDrawable(null);
            }
            if (listener != null) {
                listener.onLoadingFailed(uri, view, new FPFailReason(FPFailReason.FailType.UNKNOWN, null));
            }
            return;
        }
        if (!opts.loadEvenIfSameUrl && uri.equals(view.getTag(R_TAG)) && view.getDrawable() != null) {
            if (listener != null) {
                listener.onLoadingComplete(uri, view, null);
            }
            return;
        }
        view.setTag(R_TAG, uri);
        FPImageSize target = size != null ? size : sizeOf(view);
        Bitmap cached = opts.cacheInMemory ? memoryCache.get(key(uri, target)) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            endStillAnimation(view, opts);
            if (listener != null) {
                listener.onLoadingComplete(uri, view, cached);
            }
            return;
        }
        if (opts.imageResOnLoading != 0) {
            view.setImageResource(opts.imageResOnLoading);
        } else if (opts.resetViewBeforeLoading) {
            view.setImageDrawable(null);
        }
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            FPFailReason reason = null;
            try {
                bitmap = loadBitmapNow(uri, target, opts, progressListener, view);
            } catch (OutOfMemoryError e) {
                reason = new FPFailReason(FPFailReason.FailType.OUT_OF_MEMORY, e);
            } catch (IOException e) {
                reason = new FPFailReason(FPFailReason.FailType.IO_ERROR, e);
            } catch (Exception e) {
                reason = new FPFailReason(FPFailReason.FailType.UNKNOWN, e);
            }
            final Bitmap result = bitmap;
            final FPFailReason failReason = result == null && reason == null
                    ? new FPFailReason(FPFailReason.FailType.DECODING_ERROR, null) : reason;
            mainHandler.post(() -> {
                if (!uri.equals(view.getTag(R_TAG))) {
                    if (listener != null) {
                        listener.onLoadingCancelled(uri, view);
                    }
                    return;
                }
                if (result != null) {
                    view.setImageBitmap(result);
                    endStillAnimation(view, opts);
                    if (listener != null) {
                        listener.onLoadingComplete(uri, view, result);
                    }
                } else {
                    if (opts.imageResOnFail != 0) {
                        view.setImageResource(opts.imageResOnFail);
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(uri, view, failReason);
                    }
                }
            });
        });
    }

    public void displayImage(String uri, ImageView view, FPDisplayImageOptions options, FPImageLoadingListener listener) {
        displayImage(uri, view, null, options, null, listener);
    }

    /** Shows the image in a target without a view: the listener gets the bitmap decoded for it. */
    public void displayImage(String uri, FPNonViewAware target, FPDisplayImageOptions options, FPImageLoadingListener listener) {
        loadImage(uri, target != null ? target.imageSize : null, options, listener);
    }

    // ---------------------------------------------------------------- loading without a view

    /** Loads the image in the background; the listener gets the bitmap (view null). */
    public void loadImage(String uri, FPImageSize size, FPDisplayImageOptions options, FPImageLoadingListener listener) {
        final FPDisplayImageOptions opts = options != null ? options : defaultOptions;
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
        }
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listener.onLoadingFailed(uri, null, new FPFailReason(FPFailReason.FailType.UNKNOWN, null));
            }
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            FPFailReason reason = null;
            try {
                bitmap = loadBitmapNow(uri, size, opts, null, null);
            } catch (OutOfMemoryError e) {
                reason = new FPFailReason(FPFailReason.FailType.OUT_OF_MEMORY, e);
            } catch (IOException e) {
                reason = new FPFailReason(FPFailReason.FailType.IO_ERROR, e);
            } catch (Exception e) {
                reason = new FPFailReason(FPFailReason.FailType.UNKNOWN, e);
            }
            final Bitmap result = bitmap;
            final FPFailReason failReason = result == null && reason == null
                    ? new FPFailReason(FPFailReason.FailType.DECODING_ERROR, null) : reason;
            if (listener == null) {
                return;
            }
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onLoadingComplete(uri, null, result);
                } else {
                    listener.onLoadingFailed(uri, null, failReason);
                }
            });
        });
    }

    /** Loads the image on the calling thread (not the main one); null when it cannot be loaded. */
    public Bitmap loadBitmap(String uri, FPImageSize size, FPDisplayImageOptions options) {
        try {
            return loadBitmapNow(uri, size, options != null ? options : defaultOptions, null, null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Empties the memory and the disk cache. */
    public void clearCache() {
        memoryCache.evictAll();
        File dir = diskCacheDir();
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    // ---------------------------------------------------------------- the work

    private static final int R_TAG = com.zalrolix.photoart.R.id.fp_image_loader_uri;

    private Bitmap loadBitmapNow(String uri, FPImageSize size, FPDisplayImageOptions opts,
                                 ProgressListener progress, View view) throws IOException {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        String cacheKey = key(uri, size);
        if (opts.cacheInMemory) {
            Bitmap cached = memoryCache.get(cacheKey);
            if (cached != null) {
                return cached;
            }
        }
        byte[] data = readBytes(uri, opts, progress, view);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = opts.bitmapConfig;
        decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size, opts.imageScaleType);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            return null;
        }
        if (opts.considerExifParams) {
            bitmap = applyExif(bitmap, data);
        }
        bitmap = scaleExactly(bitmap, size, opts.imageScaleType);
        if (opts.cacheInMemory) {
            memoryCache.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    private byte[] readBytes(String uri, FPDisplayImageOptions opts, ProgressListener progress, View view) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            File cacheFile = opts.cacheOnDisk ? diskCacheFile(uri) : null;
            if (cacheFile != null && cacheFile.exists()) {
                return readAll(new FileInputStream(cacheFile), -1, null, uri, view);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
                }
                byte[] data = readAll(conn.getInputStream(), conn.getContentLength(), progress, uri, view);
                if (cacheFile != null) {
                    try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                        out.write(data);
                    } catch (IOException e) {
                        cacheFile.delete();
                    }
                }
                return data;
            } finally {
                conn.disconnect();
            }
        }
        Context context = this.context != null ? this.context : AppInfo.getApplication();
        if (uri.startsWith("content://") || uri.startsWith("android.resource://")) {
            if (context == null) {
                throw new IOException("no context to open " + uri);
            }
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return readAll(in, -1, progress, uri, view);
        }
        if (uri.startsWith("drawable://")) {
            if (context == null) {
                throw new IOException("no context to open " + uri);
            }
            int id = Integer.parseInt(uri.substring("drawable://".length()));
            return readAll(context.getResources().openRawResource(id), -1, progress, uri, view);
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        if (path == null) {
            throw new IOException("no path in " + uri);
        }
        return readAll(new FileInputStream(path), -1, progress, uri, view);
    }

    private byte[] readAll(InputStream in, int total, ProgressListener progress, String uri, View view) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 32768);
            byte[] buf = new byte[16384];
            int n;
            int read = 0;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
                read += n;
                if (progress != null) {
                    final int current = read;
                    mainHandler.post(() -> progress.onProgressUpdate(uri, view, current, total));
                }
            }
            return out.toByteArray();
        }
    }

    private static int sampleSize(int width, int height, FPImageSize target, FPImageScaleType type) {
        if (target == null || target.width <= 0 || target.height <= 0 || type == FPImageScaleType.NONE) {
            return 1;
        }
        if (type == ScaleTypeEx.FIT_WIDTH) {
            int sample = 1;
            while (width / (sample * 2) >= target.width) {
                sample *= 2;
            }
            return sample;
        }
        if (type == FPImageScaleType.IN_SAMPLE_INT) {
            return Math.max(1, Math.min(width / target.width, height / target.height));
        }
        int sample = 1;
        while (width / (sample * 2) >= target.width && height / (sample * 2) >= target.height) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleExactly(Bitmap bitmap, FPImageSize target, FPImageScaleType type) {
        if (target == null || target.width <= 0 || target.height <= 0) {
            return bitmap;
        }
        float scale;
        if (type == ScaleTypeEx.FIT_WIDTH) {
            scale = target.width / (float) bitmap.getWidth();
        } else if (type == FPImageScaleType.EXACTLY || type == FPImageScaleType.EXACTLY_STRETCHED) {
            scale = Math.min(target.width / (float) bitmap.getWidth(), target.height / (float) bitmap.getHeight());
        } else {
            return bitmap;
        }
        if (scale >= 1f && type != FPImageScaleType.EXACTLY_STRETCHED && type != ScaleTypeEx.FIT_WIDTH) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static Bitmap applyExif(Bitmap bitmap, byte[] data) {
        try {
            ExifInterface exif = new ExifInterface(new java.io.ByteArrayInputStream(data));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix m = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    m.postScale(1, -1);
                    break;
                default:
                    return bitmap;
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (IOException e) {
            return bitmap;
        }
    }

    private static FPImageSize sizeOf(View view) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new FPImageSize(w, h);
    }

    private static String key(String uri, FPImageSize size) {
        return size == null ? uri : uri + "_" + size.width + "x" + size.height;
    }

    private static File diskCacheDir() {
        Context context = AppInfo.getApplication();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "fp_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File diskCacheFile(String uri) {
        File dir = diskCacheDir();
        if (dir == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(uri.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(uri.hashCode()));
        }
    }
}
