/*
 * Keeps cut-out results as PNG files in the app cache's slazzer directory, each named by a hash of
 * the photo path plus the params' cache key. findCacheResult checks the exact key first. Unless
 * the border is skipped, it then builds a bordered result from the plain cutout stored under the
 * default params' key. fetchImageToCache records the photo's guid and date in PersistData and
 * either reports an existing file or downloads it in the background with DownloadImageRunnable.
 * The singleton's params field must be set before fetchImageToCache runs or a
 * DownloadImageRunnable is built, because both read it.
 */
package com.zalrolix.fplib.workflow.slazzer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.ParallelExecutor;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.calendar.view.BannerInfoProvider;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.imagelib.imageloader.FPImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SlazzerCacheHelper {

    public SlazzerApiHelper.SlazzerParams params;
    /**
     * Appended to the cache keys of params with skipBorder when it is not empty; getInstance
     * starts it empty.
     */
    public String keySalt;
    public static SlazzerCacheHelper instance;

    public static String cachePathForHash(String hash) {
        return getCacheDir() + File.separator + hash + ".png";
    }

    public static String getCacheDir() {
        String cacheDir = FileUtil.getCachePath(AppInfo.getApplication()) + "/slazzer";
        return cacheDir;
    }

    /**
     * Returns null on a miss. When deriving, it passes the exact-key path as the output target for
     * the bordered image.
     */
    public static String findCacheResult(SlazzerApiHelper.SlazzerParams params) {
        Photo photo = params.photo;
        String hashedName = FBYMD5Utils.getStringHash(photo.path + params.buildCacheKey());

        String cacheDir = cachePathForHash(hashedName);
        if (BannerInfoProvider.fileExists(cacheDir)) {
            return cacheDir;
        }
        // No cached result — try to build the bordered result from the plain cached cutout
        if (!params.skipBorder) {
            // Fresh default params give the plain cutout's key, "-1.000.050falsefalsefalse",
            // whatever the caller set.
            SlazzerApiHelper.SlazzerParams normalParams = new SlazzerApiHelper.SlazzerParams();
            String normalKey = normalParams.buildCacheKey();
            String cleanHash = FBYMD5Utils.getStringHash(photo.path + normalKey);
            String cleanPath = cachePathForHash(cleanHash);
            if (BannerInfoProvider.fileExists(cleanPath)) {
                String outPath = ImageBorderHelper.addBorderForImage(params, cleanPath, null, cacheDir);
                // The border output is used only when the helper returns a non-empty path to an
                // existing file; otherwise the lookup misses.
                if (!TextUtils.isEmpty(outPath) && BannerInfoProvider.fileExists(outPath)) {
                    return outPath;
                }
            }
        }
        return null;
    }

    /**
     * Creates the shared instance on first call with an empty keySalt; later calls return that
     * same object.
     */
    public static SlazzerCacheHelper getInstance() {
        SlazzerCacheHelper helper = instance;
        if (helper == null) {
            helper = new SlazzerCacheHelper();
            helper.keySalt = "";

            instance = helper;
        }
        return helper;
    }

    /**
     * The constructor reads the outer helper's params.photo when the task is built, while run
     * reads params again later for cropping, trimming and the fallback.
     */
    public class DownloadImageRunnable implements Runnable {
        public final String targetPath;
        public final String source;
        public final OnImageLoadedListener listener;
        public final String cachePath;

        public DownloadImageRunnable(String targetPath, String source, OnImageLoadedListener listener) {
            this.targetPath = targetPath;
            this.source = source;
            this.listener = listener;
            SlazzerApiHelper.SlazzerParams normalParams = new SlazzerApiHelper.SlazzerParams();
            String normalKey = normalParams.buildCacheKey();
            String cleanHashName = FBYMD5Utils.getStringHash(params.photo.path + normalKey);
            // cachePath is the plain-cutout file for the current photo, keyed by default params;
            // targetPath is keyed by the full params and receives the bordered result.
            cachePath = cachePathForHash(cleanHashName);
        }

        @Override
        public final void run() {
            // A null source does nothing, and the listener is never called.
            if (source != null) {
                String cacheDir = SlazzerCacheHelper.getCacheDir();
                Bitmap bitmap = null;
                // When the plain cutout file is already valid, nothing is loaded, bitmap stays null and
                // the listener receives a null result.
                if (!BannerInfoProvider.fileExists(cachePath)) {
                    File dir = new File(cacheDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Sources starting with http are loaded as a bitmap; anything else is treated
                    // as Base64 data, written to cachePath and then decoded from there.
                    if (source.startsWith("http")) {
                        bitmap = FPImageLoader.getInstance().loadBitmap(source, null, null);
                    } else {
                        FileOutputStream fos = null;

                        try {
                            fos = new FileOutputStream(cachePath);
                            fos.write(Base64.decode(source, 0));
                            fos.flush();
                            fos.close();
                        } catch (IOException | IllegalArgumentException e) {
                            LoggerUtil.logException("exception:", e);
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    LoggerUtil.logException("exception:", e);
                                }
                            }
                        }

                        try {
                            bitmap = BitmapFactory.decodeFile(cachePath);
                        } catch (Throwable e) {
                            LoggerUtil.logException("exception:", e);
                        }
                    }
                }

                // With no bitmap, the listener gets the source and a null path.
                if (bitmap == null) {
                    listener.onImageLoaded(source, null);
                } else {
                    SlazzerApiHelper.SlazzerParams renderRectParams = params;
                    // The crop by cropRect comes first, then transparent edges are trimmed;
                    // keepOriginal counts as false when params is null.
                    if (renderRectParams != null && renderRectParams.cropRect != null) {
                        RectF cropRect = renderRectParams.cropRect;
                        bitmap = ImageBorderHelper.applyRenderRectCropPipelineIfNeeded(bitmap, cropRect);
                    }
                    SlazzerApiHelper.SlazzerParams trimParams = params;
                    boolean keepOriginal = trimParams != null && trimParams.keepOriginal;
                    Bitmap result = ImageBorderHelper.removeTransparentBorderWithStep(bitmap, keepOriginal);
                    // If trimming yields nothing, the untouched photo path is reported as both
                    // values; with no params or no photo, the listener is not called.
                    if (result == null) {
                        SlazzerApiHelper.SlazzerParams fallbackParams = params;
                        if (fallbackParams != null) {
                            Photo photo = fallbackParams.photo;
                            if (photo != null) {
                                String photoPath = photo.path;
                                listener.onImageLoaded(photoPath, photoPath);
                            }
                        }
                        return;
                    }
                    // The bordered image is aimed at targetPath, and the listener receives the
                    // source together with whatever path addBorderForImage returns.
                    String borderedPath = ImageBorderHelper.addBorderForImage(params, cachePath, result, this.targetPath);
                    listener.onImageLoaded(source, borderedPath);
                }
            }
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(String original, String result);
    }

    /**
     * Returns "" without calling the listener when the hash or the URL is null or empty. Otherwise
     * it returns the target path at once, even while its file is still being downloaded.
     */
    public final String fetchImageToCache(String hashName, String imgUrl, OnImageLoadedListener listener) {
        String cacheKey = hashName + this.params.buildCacheKey();
        String hashedKey = FBYMD5Utils.getStringHash(cacheKey);
        if (hashedKey == null || hashedKey.length() <= 0 || imgUrl == null || imgUrl.length() <= 0) {
            return "";
        }

        String targetPath = cachePathForHash(hashedKey);
        // The guid is stored under the target path and the dateTime under that path plus
        // "datetime", both before the file exists.
        PersistData.instance().putString(targetPath, this.params.photo.guid);
        PersistData.instance().putString(targetPath + "datetime", this.params.photo.dateTime);
        File file = new File(targetPath);
        // An existing file is reported synchronously on the calling thread. If submitting to the
        // executor throws, the error is logged and the listener never hears back.
        if (!file.exists()) {
            try {
                ParallelExecutor.execute(new DownloadImageRunnable(targetPath, imgUrl, listener));
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        } else {
            listener.onImageLoaded(imgUrl, targetPath);
        }
        return targetPath;
    }
}
