/*
 * Runs one of three jobs, chosen by taskType and fed by the untyped arg1, arg2 and shouldSave
 * fields. Type 0 parses a price JSON into the shared price cache, stores it, applies it as config,
 * notifies a listener through postInMainQuery and, if shouldSave is set, writes the JSON to a
 * cache file. Type 1 resolves a photo from its source and loads it as a bitmap. It then starts ML
 * Kit subject segmentation after an asynchronous module availability check and reports failures to
 * the listener. Any other type hands the repository and JSON to
 * PreferencesRepository.handleResult.
 */
package com.alnoro.jallator.info;

import android.graphics.Bitmap;
import android.net.Uri;


import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation;
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.calendar.view.BannerInfoProvider;
import com.zalrolix.config.PreferenceConfigHelper;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.fplib.workflow.selectphoto.v2.ImageRemoteUploadUrlFetcherImplKt;
import com.zalrolix.fplib.workflow.slazzer.ErrorReportRunnable;
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper;
import com.zalrolix.fplib.workflow.slazzer.SlazzerFailureListener;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.PreferencesRepository;

import org.json.JSONObject;

/**
 * Type 0 carries a price JSON in arg2 and an IPriceListener in arg1. Type 1 carries SlazzerParams
 * in arg2 and an OnSlazzerListener in arg1. Other types carry a JSONObject in arg2 and a
 * PreferencesRepository in arg1.
 */
public final class BackgroundTask implements Runnable {
    public final int taskType;
    public final Object arg1;
    public final Object arg2;
    public final boolean shouldSave;

    public BackgroundTask(PreferencesRepository repository, JSONObject json, boolean save) {
        this.taskType = 2;
        this.arg1 = repository;
        this.arg2 = json;
        this.shouldSave = save;
    }

    /**
     * Stores first in arg2 and second in arg1, so callers pass the payload first and the listener
     * second.
     */
    public BackgroundTask(Object first, Object second, boolean save, int type) {
        this.taskType = type;
        this.arg2 = first;
        this.arg1 = second;
        this.shouldSave = save;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        boolean save = this.shouldSave;
        Object argument2 = this.arg2;
        Object argument1 = this.arg1;
        switch (type) {
            case 0:
                JSONObject json = (JSONObject) argument2;
                IPriceListener listener = (IPriceListener) argument1;
                try {
                    // The parsed table is kept in the static Price.preferenceCache and persisted
                    // before the full JSON is applied as config; an exception at any step skips
                    // the later ones, including the listener notification.
                    Price.preferenceCache = Price.parsePriceTable(json.optJSONObject("priceTable"));
                    PreferencesRepository.getInstance().saveTblPrint(Price.preferenceCache);
                    PreferenceConfigHelper.applyConfig(json);
                    if (listener != null) {
                        // The listener is not called on this thread but posted through
                        // postInMainQuery; a null listener only skips the notification.
                        PurpleRainApp.getLastInstance().postInMainQuery(listener::onPriceUpdated);
                    }
                    // Only when save is set is the raw JSON written to the price cache path,
                    // tagged with the price_version integer resource.
                    if (save) {
                        PreferencesRepository.saveResultToFile(PreferencesManager.INSTANCE.getPriceCachePath(), PurpleRainApp.getLastInstance().getResources().getInteger(R.integer.price_version), json);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            case 1:
                SlazzerApiHelper.SlazzerParams slazzerParams = (SlazzerApiHelper.SlazzerParams) argument2;
                SlazzerApiHelper.OnSlazzerListener onSlazzerListener = (SlazzerApiHelper.OnSlazzerListener) argument1;
                Photo photo = slazzerParams.photo;
                String path = photo.path;
                // An initial progress of 1 with 10 is reported before any loading starts.
                if (onSlazzerListener != null) {
                    onSlazzerListener.onProgress(1, 10);
                }
                Bitmap bitmap = null;
                UploadPhoto uploadPhoto = null;
                // Only non-local photos get an UploadPhoto; for Source.Local it stays null, which
                // later rules out the remote URL fallback.
                if (photo.from != Source.Local) {
                    String photoId;
                    // Ids starting with JALLATOR are used directly; otherwise Dropbox sources use
                    // lowResPath and every other source uses path.
                    if (photo.id != null && photo.id.startsWith("JALLATOR")) {
                        photoId = photo.id;
                    } else {
                        photoId = photo.from != Source.Dropbox && photo.from != Source.DropboxListAll ? photo.path : photo.lowResPath;
                    }
                    // The upload key is the hash of the id's hash followed by the current
                    // milliseconds, so each run yields a new key and, for Google Drive, a new
                    // cache file; DropboxListAll is passed on as Dropbox.
                    uploadPhoto = new UploadPhoto("mydeals", "_cartID", FBYMD5Utils.getStringHash(new StringBuilder(FBYMD5Utils.getStringHash(photoId)).append(System.currentTimeMillis()).toString()), Uri.parse(path), path, String.valueOf(photo.size), photo.checkSum, photo.pathFallBack, photo.from == Source.DropboxListAll ? Source.Dropbox : photo.from, photo.timestamp, ApiClient.SourceType.OldAPI_Slazzer);
                    uploadPhoto.photoId = photo.id;
                }
                if (photo.from == Source.Picasa) {
                    // Picasa paths are replaced by a refreshed URL before loading.
                    photo.path = ImageRemoteUploadUrlFetcherImplKt.refreshGooglePhotoUrl(uploadPhoto);
                } else if (photo.from == Source.GoogleDrive) {
                    // uploadPhoto is non-null here because Google Drive is not Source.Local.
                    String cachePath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + uploadPhoto.uploadKey;
                    int attempt = 0;
                    // Download at most twice, stopping once the cached file is there
                    while (true) {
                        // Trace: with no cached file, attempt 0 downloads and becomes 1, attempt 1
                        // downloads and becomes 2, then the loop breaks; if the first download
                        // creates the file, the next check breaks after one download.
                        int nextAttempt = attempt + 1;
                        if (attempt >= 2 || BannerInfoProvider.fileExists(cachePath)) {
                            break;
                        }
                        ImageRemoteUploadUrlFetcherImplKt.downloadGoogleDriveFileContent(uploadPhoto, cachePath);
                        attempt = nextAttempt;
                    }
                    // The path points at the cache file whether or not a download produced it.
                    photo.path = FileUtil.addFileHeadForPath(cachePath);
                }
                // A local path, including the Google Drive cache file, is loaded directly;
                // otherwise the remote upload URL is used, and a local-source photo with a
                // non-local path leaves bitmap null.
                if (FileUtil.isLocalPath(photo.path)) {
                    bitmap = FPImageLoader.getInstance().loadBitmap(photo.path, null, null);
                } else if (uploadPhoto != null) {
                    bitmap = FPImageLoader.getInstance().loadBitmap(ImageRemoteUploadUrlFetcherImplKt.getRemoteUploadUrl(uploadPhoto), null, null);
                }
                // On a failed load the metadata flag and error report are produced only when a
                // listener exists; without one the task ends silently.
                if (bitmap == null) {
                    if (onSlazzerListener != null) {
                        try {
                            slazzerParams.metadata.put("photo_bitmap_load_failed", 1);
                        } catch (Exception e) {
                            LoggerUtil.logException("exception:", e);
                        }
                        AppInfo.getApplication().postInMainQuery(new ErrorReportRunnable(onSlazzerListener, 0));
                        return;
                    }
                    return;
                } else {
                    // With save unset the loaded size is recorded on the photo and
                    // rejectIfTooSmall may end the task; with save set the size check is skipped.
                    if (!save) {
                        photo.width = bitmap.getWidth();
                        photo.height = bitmap.getHeight();
                        if (SlazzerApiHelper.rejectIfTooSmall(slazzerParams, onSlazzerListener)) {
                            return;
                        }
                    }
                    try {
                        // The segmenter is built once with foreground bitmap output and kept in a
                        // static field shared by later tasks.
                        if (SlazzerApiHelper.segmenter == null) {
                            SubjectSegmenterOptions.Builder builder = new SubjectSegmenterOptions.Builder();
                            builder.enableForegroundBitmap();
                            SlazzerApiHelper.segmenter = SubjectSegmentation.getClient(builder.build());
                        }
                        ModuleInstallClient client = ModuleInstall.getClient(AppInfo.getApplication());
                        // The availability check completes asynchronously: success passes params,
                        // bitmap, listener and client to MultiCallback, failure goes to
                        // SlazzerFailureListener, and run returns at once.
                        client.areModulesAvailable(SlazzerApiHelper.segmenter).addOnSuccessListener(new androidx.credentials.playservices.MultiCallback(slazzerParams, bitmap, onSlazzerListener, client, 8)).addOnFailureListener(new SlazzerFailureListener(slazzerParams, onSlazzerListener, 1));
                        return;
                    } catch (Throwable throwable) {
                        // Any Throwable while creating the segmenter or starting the check falls
                        // back to runNewFlowPipeline before the error is logged.
                        SlazzerApiHelper.runNewFlowPipeline(slazzerParams, onSlazzerListener);
                        LoggerUtil.logException("exception:", throwable);
                        return;
                    }
                }
            default:
                // Reached by type 2 from the three-argument constructor and by any other type.
                PreferencesRepository.handleResult((PreferencesRepository) argument1, (JSONObject) argument2, save);
                return;
        }
    }
}
