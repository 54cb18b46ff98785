/*
 * Starts the Slazzer and cut-out workflows for a photo and supplies the helpers those flows use.
 * Both entry points report null params or a null photo, then answer from SlazzerCacheHelper's file
 * cache when a result exists. Otherwise they run an RxJava chain of step mappers and failure
 * listeners on the io scheduler and deliver its outcome to an observer on the Android main thread.
 * The Slazzer flow, when newFlowEnabled is set, hands a BackgroundTask to ParallelExecutor
 * instead. Progress and errors reach callers only through OnSlazzerListener.
 */
package com.zalrolix.fplib.workflow.slazzer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.mlkit.vision.segmentation.subject.SubjectSegmenter;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.BackgroundTask;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.ParallelExecutor;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.fplib.upload.imageupload.ImageUploadRepository;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.photoart.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SlazzerApiHelper {

    // ─────────────────────────────────────────────────────────────────────────
    // Data classes
    // ─────────────────────────────────────────────────────────────────────────

    public static class SlazzerParams {
        public Photo photo;
        public int jpegQuality = 100;
        public String extraData;
        public float cropRatio = -1;
        public int mode = 0;
        public float strength = 0;
        public boolean borderEnabled;
        public boolean keepOriginal = false;
        public boolean forceNormalApi = false; // use the normal upload API instead of the Slazzer one
        public String tokenId = "";
        public String tokenSecret = "";
        public String providerName;
        public boolean skipBorder = false;
        public RectF cropRect = null; // crop rect applied to the downloaded cutout (null = no cropping)
        public String outputFormat;
        /**
         * Collects values recorded during the flow, such as photo_too_small and uploadStartTime;
         * it never enters the cache key.
         */
        public JSONObject metadata = new JSONObject();

        public SlazzerParams() {
        }

        public SlazzerParams(Photo photo) {
            this.photo = photo;
            // Params built from a photo default to JPEG quality 90 rather than 100;
            // resolveUploadPath later clamps the quality to 60..100.
            jpegQuality = 90;
        }

        /**
         * Joins the result-affecting settings, with no separators, into the string that is hashed
         * together with a photo path. Default params give "-1.000.050falsefalsefalse": -1.0, 0,
         * 0.0, the constant 50, three false flags and three empty strings. jpegQuality,
         * providerName, outputFormat, photo and metadata are left out, so changing only those
         * reuses the same cached file.
         */
        public final String buildCacheKey() {
            String cacheKey = "" + cropRatio + mode + strength + 50 + borderEnabled + keepOriginal
                    + forceNormalApi + tokenId + tokenSecret + (extraData == null ? "" : extraData);
            if (cropRect != null) {
                cacheKey += "rr";
                cacheKey = cacheKey + cropRect.left + cropRect.top + cropRect.right + cropRect.bottom;
            }
            // Only params with skipBorder add the helper's keySalt, so changing the salt separates
            // cache entries only for params that skip the border.
            if (skipBorder) {
                // Append the cache helper's key salt, if any
                String patchSalt = SlazzerCacheHelper.getInstance().keySalt;
                if (!TextUtils.isEmpty(patchSalt)) {
                    cacheKey += patchSalt;
                }
            }
            return cacheKey;
        }
    }

    public interface OnSlazzerListener {
        void onProgress(int step, int percent);
        void onCompleted(boolean suc, String resultPath);
        void onError(int errorType);
    }


    /**
     * Carries the numeric error type both in a field and in the message, for example
     * "SlazzerApiException errorType=4".
     */
    public static class SlazzerApiException extends RuntimeException {

        public final int errorType;

        public SlazzerApiException(int errorType) {
            super("SlazzerApiException errorType=" + errorType);
            this.errorType = errorType;
        }
    }

    /**
     * Rejects a photo whose width or height is under 50 pixels, for example 40 by 800, and returns
     * true whether or not there is a listener. With a listener it reports progress 0, marks
     * photo_too_small in metadata and then raises error 4; a failed metadata put is only logged,
     * so the error still follows.
     */
    public static boolean rejectIfTooSmall(SlazzerParams params, OnSlazzerListener listener) {
        Photo photo = params.photo;
        if (photo.width < 50 || photo.height < 50) {
            if (listener != null) {
                listener.onProgress(0, 0);
                try {
                    params.metadata.put("photo_too_small", 1);
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                }
                listener.onError(4);
            }
            return true;
        }
        return false;
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Upload
    // ─────────────────────────────────────────────────────────────────────────

    public static final class CutoutOrnamentFields {
        public String previewUrl = "";
        public String warningMessage;
        public String warningTitle;
    }

    /**
     * When true, startSlazzerWorkFlow takes the BackgroundTask route; when false, it runs
     * runNewFlowPipeline.
     */
    public static boolean newFlowEnabled = true;
    /** The account lets the app cut photos out on the device ("use_client_slazzer"). */
    public static boolean useClientSlazzer;
    public static SubjectSegmenter segmenter;

    /**
     * Slazzer variant of the Rx chain: step mapper 1, then failure listeners 7, 8 and 9 in that
     * order, with the work on the io scheduler and UploadObserver receiving the outcome on the
     * main thread. The method returns at once and keeps no handle on the subscription.
     */
    public static void runNewFlowPipeline(SlazzerParams params,
                                          OnSlazzerListener listener) {
        Observable.just(params.photo)
                  .map(new SlazzerStepMapper(params, 1))
                  .map(new SlazzerFailureListener(params, listener, 7))
                  .map(new SlazzerFailureListener(params, listener, 8))
                  .map(new SlazzerFailureListener(params, listener, 9))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new UploadObserver(params, listener));
    }

    /**
     * Builds an UploadPhoto from the photo and params, passes it to
     * ImageUploadRepository.startUpload and returns that call's JSON, which may be null. Before
     * uploading, it stamps uploadStartTime into metadata and reports step 1 at 10 percent.
     */
    public static JSONObject uploadPhotoForSlazzer(SlazzerParams params, String photoPath,
                                                   Photo photo, OnSlazzerListener listener) {
        try {
            params.metadata.put("uploadStartTime", System.currentTimeMillis());
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
        if (listener != null) {
            listener.onProgress(1, 10);
        }
        Uri photoUri = FileUtil.convertLocalPathToUri(photoPath);
        String photoId = Cart.CartItem.getItemIDByPhoto(photo);
        // Each call gets a fresh upper-case random UUID as its task id, so repeated uploads of one
        // photo are separate tasks.
        String taskId = UUID.randomUUID().toString().toUpperCase();
        boolean isLocalFile = FileUtil.isLocalPath(photoPath);
        Source from = photo.from;
        // DropboxListAll is uploaded as, and later checked as, plain Dropbox.
        if (from == Source.DropboxListAll) {
            from = Source.Dropbox;
        }
        // Only remote paths carry the photo's fallback path; local files get null.
        String fallback = isLocalFile ? null : photo.pathFallBack;
        // API choice: forceNormalApi gives OldAPI_Normal; otherwise a missing tokenId or
        // tokenSecret gives OldAPI_Slazzer, and having both gives OldAPI_Normal.
        UploadPhoto uploadPhoto = new UploadPhoto("mydeals",
                taskId, photoId, photoUri, photoPath,
                String.valueOf(photo.size), photo.checkSum, fallback, from, photo.timestamp, params.forceNormalApi ? ApiClient.SourceType.OldAPI_Normal : TextUtils.isEmpty(params.tokenId) || TextUtils.isEmpty(params.tokenSecret) ? ApiClient.SourceType.OldAPI_Slazzer : ApiClient.SourceType.OldAPI_Normal);
        uploadPhoto.mimeType = photo.mimeType;
        if (params.forceNormalApi) {
            uploadPhoto.useNormalApi = true;
        }
        uploadPhoto.needConvertHEICToJPG = photo.needConvertHEICToJPG;
        if (!TextUtils.isEmpty(params.extraData)) {
            uploadPhoto.extraData = params.extraData;
        }
        uploadPhoto.tagOrientation = photo.tag_orientation;
        if (params.keepOriginal) {
            uploadPhoto.keepOriginal = true;
        }

        JSONObject json = ImageUploadRepository.startUpload(uploadPhoto);
        try {
            // A Google Drive photo whose copy already sits at source-gd-<photoId> in the cache
            // directory counts as local.
            if (from == Source.GoogleDrive) {
                String sourceCachePath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + photoId;
                if (new File(sourceCachePath).exists()) {
                    isLocalFile = true;
                }
            }
            // fromLocal is added only to a non-null response; a JSONException here is logged and
            // the JSON is still returned.
            if ((isLocalFile || from == Source.Local) && json != null) {
                json.put("fromLocal", true);
            }
        } catch (JSONException e) {
            LoggerUtil.logException("exception:", e);
        }
        return json;
    }

    /**
     * Never returns null: a null response gives previewUrl "" and no warning. The title is read
     * only when a message is present, and an empty title becomes null.
     */
    public static CutoutOrnamentFields extractCutoutOrnamentFields(JSONObject json) {
        CutoutOrnamentFields fields = new CutoutOrnamentFields();
        if (json != null) {
            fields.previewUrl = json.optString("preview_url");
            String warningMessage = json.optString("warning_message", "");
            if (!TextUtils.isEmpty(warningMessage)) {
                fields.warningMessage = warningMessage;
                String warningTitle = json.optString("warning_title", "");
                fields.warningTitle = TextUtils.isEmpty(warningTitle) ? null : warningTitle;
            }
        }
        return fields;
    }

    /**
     * The on-device cut-out failed (the segmentation module is missing or the segmentation gave
     * nothing): the listener hears error 3 on the main thread. Nothing happens without a listener.
     */
    public static void notifyFailure(SlazzerParams params, OnSlazzerListener listener) {
        if (listener == null) {
            return;
        }
        AppInfo.getApplication().postInMainQuery(new ErrorReportRunnable(listener, 1));
    }

    public static boolean isNewFlow() {
        return newFlowEnabled;
    }

    /**
     * Runs onConfirm right away when there is no message or the activity is finishing or
     * destroyed. Otherwise it shows a dialog that back and outside touches cannot cancel, and its
     * OK button is what runs onConfirm.
     */
    public static void showCutoutOrnamentWarningDialog(Activity activity, String title,
                                                       String message, Runnable onConfirm) {
        if (TextUtils.isEmpty(message)) {
            if (onConfirm != null) {
                onConfirm.run();
            }
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (onConfirm != null) {
                onConfirm.run();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.TXT_OK, (dialogInterface, which) -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Entry points
    // ─────────────────────────────────────────────────────────────────────────

    public static class ErrorType {
    }

    /**
     * The guards report error 1 for null params and error 2 for a null photo; with a null
     * listener, each of these becomes a silent return.
     */
    public static void startSlazzerWorkFlow(SlazzerParams params, OnSlazzerListener listener) {
        if (params == null) {
            if (listener != null) listener.onError(1);
            return;
        }
        Photo photo = params.photo;
        if (photo == null) {
            if (listener != null) listener.onError(2);
            return;
        }

        // A cached file takes priority over everything else: the listener gets step 0 at 100
        // percent, then success with that path.
        String cachedPath = SlazzerCacheHelper.getInstance().findCacheResult(params);
        if (!TextUtils.isEmpty(cachedPath)) {
            if (listener != null) {
                listener.onProgress(0, 100);
                listener.onCompleted(true, cachedPath);
            }
            return;
        }
        if (photo.isSlazzer) {
            // Photo is already a Slazzer result — return it directly
            if (listener != null) {
                listener.onProgress(0, 100);
                listener.onCompleted(true, photo.path);
            }
            return;
        }

        // isNewFlow reads newFlowEnabled; when it is false, the Rx pipeline runs instead of the
        // background task.
        if (!isNewFlow()) {
            runNewFlowPipeline(params, listener);
            return;
        }

        // The size check runs only when both dimensions are positive; a photo with width 0 goes
        // through, and hasSize is handed to the task.
        boolean hasSize = photo.width > 0 && photo.height > 0;
        if (hasSize && rejectIfTooSmall(params, listener)) {
            return;
        }

        ParallelExecutor.execute(new BackgroundTask(params, listener, hasSize, 1));
    }

    /**
     * Cut-out counterpart of startSlazzerWorkFlow, with the same null and cache guards but no
     * isSlazzer shortcut or size check. Past the guards it runs the Rx chain with step mapper 0,
     * failure listeners 5, 0 and 6, and CutOutObserver.
     */
    public static void startCutOutWorkFlow(SlazzerParams params, OnSlazzerListener listener) {
        if (params == null) {
            if (listener != null) listener.onError(1);
            return;
        }
        Photo photo = params.photo;
        if (photo == null) {
            if (listener != null) listener.onError(2);
            return;
        }

        String cachedPath = SlazzerCacheHelper.getInstance().findCacheResult(params);
        if (!TextUtils.isEmpty(cachedPath)) {
            if (listener != null) {
                listener.onProgress(0, 100);
                listener.onCompleted(true, cachedPath);
            }
            return;
        }

        Observable.just(photo)
                  .map(new SlazzerStepMapper(params, 0))
                  .map(new SlazzerFailureListener(params, listener, 5))
                  .map(new SlazzerFailureListener(params, listener, 0))
                  .map(new SlazzerFailureListener(params, listener, 6))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new CutOutObserver(params, listener));
    }

    /**
     * Returns the path to upload. Only a Local photo larger than 4096 on a side can be replaced,
     * by a downscaled JPEG cached as compress/<hash of the path>.jpg; each failure along the way
     * falls back to the original path.
     */
    public static String resolveUploadPath(SlazzerParams params) {
        Photo photo = params.photo;
        if (photo.from == Source.Local) {
            float scale = 0;
            if (photo.width > 4096 || photo.height > 4096) {
                scale = ViewUtil.getScaleForFitCenter(4096, 4096, photo.width, photo.height);
            }
            // scale stays 0 when neither side exceeds 4096, and a scale of 1 or more means no
            // shrinking, so both cases keep the original file.
            if (scale <= 0 || scale >= 1) {
                return photo.path;
            }
            String sourcePath = photo.path;
            SlazzerCacheHelper.getInstance();
            String compressDir = FileUtil.getCachePath(AppInfo.getApplication()) + "/compress";
            String fileName = FBYMD5Utils.getStringHash(sourcePath);
            String cacheDir = compressDir + File.separator + fileName + ".jpg";
            File destFile = new File(cacheDir);
            // A non-empty earlier copy is reused, so a given source path is compressed once; the
            // file name comes from the path hash only, not from the quality.
            if (destFile.exists() && destFile.length() > 0) {
                cacheDir = FileUtil.addFileHeadForPath(cacheDir);
                return cacheDir;
            }

            Bitmap bitmap = null;
            try {
                // Content paths are read through the ContentResolver and file paths are decoded
                // directly; any other path form leaves bitmap null. Decode problems, Errors
                // included, are logged.
                if (FileUtil.isContentPath(sourcePath)) {
                    try {
                        InputStream is = AppInfo.getApplication().getContentResolver().openInputStream(FileUtil.convertContentPathToUri(sourcePath));
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (Exception e) {
                        LoggerUtil.logException("exception:", e);
                    }
                } else if (FileUtil.isFilePath(sourcePath)) {
                    bitmap = BitmapFactory.decodeFile(FileUtil.convertFilePathToUri(sourcePath).getPath());
                }
            } catch (Exception | Error e) {
                LoggerUtil.logException("exception:", e);
            }
            if (bitmap == null) {
                return sourcePath;
            }
            // Rotation by the photo's orientation is applied before scaling, so the saved JPEG
            // carries that rotation in its pixels.
            Matrix matrix = new Matrix();
            if (photo.orientation != 0) {
                matrix.postRotate(photo.orientation);
            }
            matrix.postScale(scale, scale);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try {
                File dir = new File(compressDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(destFile);
                // Quality is clamped to 60..100: a jpegQuality of 30 saves at 60, and 90 stays 90.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(Math.max(params.jpegQuality, 60), 100), fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            // Both bitmaps are recycled whether or not the write succeeded.
            bitmap.recycle();
            scaledBitmap.recycle();

            // Only a non-empty output counts; an empty or missing file is deleted and the source
            // path is returned.
            if (destFile.exists() && destFile.length() > 0) {
                cacheDir = FileUtil.addFileHeadForPath(cacheDir);
                return cacheDir;
            }
            try {
                destFile.delete();
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            return sourcePath;
        } else {
            return photo.path;
        }
    }

    /**
     * Supplies empty progress and error handlers, so a subclass only has to implement onCompleted.
     */
    public static abstract class SimpleSlazzerListener implements OnSlazzerListener {
        @Override
        public void onProgress(int step, int progress) {
        }
        @Override
        public void onError(int errorCode) {
        }
    }
}
