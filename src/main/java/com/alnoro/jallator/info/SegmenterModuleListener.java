package com.alnoro.jallator.info;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper;
import com.zalrolix.fplib.workflow.slazzer.SlazzerTaskListener;

/**
 * The answer of BackgroundTask's check that the subject-segmentation module is on the device.
 * When it is, the photo's bitmap is segmented and SlazzerTaskListener gets the result (kind 2) or
 * the failure (kind 3). When it is not, a deferred install is queued for status 1 and the
 * current request reports failure.
 */
public final class SegmenterModuleListener implements OnSuccessListener<ModuleAvailabilityResponse> {
    public final SlazzerApiHelper.SlazzerParams params;
    public final Bitmap bitmap;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final ModuleInstallClient moduleInstallClient;

    public SegmenterModuleListener(SlazzerApiHelper.SlazzerParams params, Bitmap bitmap,
                                   SlazzerApiHelper.OnSlazzerListener listener, ModuleInstallClient moduleInstallClient) {
        this.params = params;
        this.bitmap = bitmap;
        this.listener = listener;
        this.moduleInstallClient = moduleInstallClient;
    }

    @Override
    public final void onSuccess(ModuleAvailabilityResponse response) {
        if (response.areModulesAvailable()) {
            Bitmap bitmap = this.bitmap;
            Photo photo = params.photo;
            int width = photo.width;
            // Photos larger than 4000px on either side are scaled down before segmentation. A
            // scale of 0 means no resize.
            float scale;
            if (width <= 4000 && photo.height <= 4000) {
                scale = 0.0f;
            } else {
                float maxSize = 4000f;
                scale = ViewUtil.getScaleForFitCenter(maxSize, maxSize, (float) width, (float) photo.height);
            }
            // The bitmap is only rescaled when the scale is strictly between 0 and 1, so it is
            // never enlarged. The scale comes from the photo's dimensions but is applied to the
            // bitmap's own width and height.
            if (!(scale <= 0.0f) && !(scale >= 1.0f)) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (listener != null) {
                listener.onProgress(2, 30);
            }
            try {
                InputImage image = InputImage.fromBitmap(bitmap, 0);
                SlazzerApiHelper.segmenter.process(image)
                        .addOnSuccessListener(new SlazzerTaskListener(listener, params, 2))
                        .addOnFailureListener(new SlazzerTaskListener(params, listener, 3));
                // On this path the outcome reaches the listener only through the task listeners.
                return;
            } catch (Throwable e) {
                SlazzerApiHelper.notifyFailure(params, listener);
                LoggerUtil.logException("exception:", e);
                return;
            }
        }
        // Only status 1 queues a deferred install. Every path that reaches this point still
        // reports failure for the current request.
        if (response.getAvailabilityStatus() == 1) {
            moduleInstallClient.deferredInstall(SlazzerApiHelper.segmenter);
        }
        SlazzerApiHelper.notifyFailure(params, listener);
    }
}
