package com.zalrolix.fplib.workflow.slazzer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.ParallelExecutor;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult;

import java.io.File;

/**
 * The answer of the on-device segmentation of a photo (started by BackgroundTask's module check,
 * kind 8 of androidx.credentials.playservices.MultiCallback).
 * Kind 2, on success: the foreground bitmap is cropped to params.cropRect, trimmed to the subject
 * and stored in the Slazzer cache under the params' key (with the border the params ask for), off
 * the main thread; the listener then hears step 2 at 100% and the stored path. Any other kind, on
 * failure, and a segmentation without a foreground or a subject: SlazzerApiHelper.notifyFailure.
 */
public final class SlazzerTaskListener implements OnSuccessListener<SubjectSegmentationResult>, OnFailureListener {
    public final SlazzerApiHelper.SlazzerParams params;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final int kind;

    public SlazzerTaskListener(SlazzerApiHelper.OnSlazzerListener listener, SlazzerApiHelper.SlazzerParams params, int kind) {
        this.listener = listener;
        this.params = params;
        this.kind = kind;
    }

    public SlazzerTaskListener(SlazzerApiHelper.SlazzerParams params, SlazzerApiHelper.OnSlazzerListener listener, int kind) {
        this(listener, params, kind);
    }

    @Override
    public void onSuccess(SubjectSegmentationResult result) {
        Bitmap foreground = result != null ? result.getForegroundBitmap() : null;
        if (kind != 2 || foreground == null) {
            SlazzerApiHelper.notifyFailure(params, listener);
            return;
        }
        ParallelExecutor.execute(() -> {
            String path = storeCutout(foreground);
            if (TextUtils.isEmpty(path)) {
                SlazzerApiHelper.notifyFailure(params, listener);
                return;
            }
            if (listener != null) {
                AppInfo.getApplication().postInMainQuery(() -> {
                    listener.onProgress(2, 100);
                    listener.onCompleted(true, path);
                });
            }
        });
    }

    /** Writes the cut-out where SlazzerCacheHelper.findCacheResult looks for it; null on failure. */
    private String storeCutout(Bitmap foreground) {
        try {
            Bitmap bitmap = foreground;
            if (params.cropRect != null) {
                bitmap = ImageBorderHelper.applyRenderRectCropPipelineIfNeeded(bitmap, params.cropRect);
            }
            Bitmap subject = ImageBorderHelper.removeTransparentBorderWithStep(bitmap, params.keepOriginal);
            if (subject == null) {
                return null;
            }
            File dir = new File(SlazzerCacheHelper.getCacheDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String targetPath = SlazzerCacheHelper.cachePathForHash(
                    FBYMD5Utils.getStringHash(params.photo.path + params.buildCacheKey()));
            return ImageBorderHelper.addBorderForImage(params, null, subject, targetPath);
        } catch (Exception | Error e) {
            LoggerUtil.logException("exception:", e);
            return null;
        }
    }

    @Override
    public void onFailure(Exception e) {
        LoggerUtil.logException("exception:", e);
        SlazzerApiHelper.notifyFailure(params, listener);
    }
}
