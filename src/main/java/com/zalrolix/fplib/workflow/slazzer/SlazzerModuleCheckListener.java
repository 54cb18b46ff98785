package com.zalrolix.fplib.workflow.slazzer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;

/**
 * The answer to BackgroundTask's check whether the on-device segmentation module is there (the
 * mode-8 success of androidx.credentials.playservices.MultiCallback, which BackgroundTask
 * named). With the module, the photo's bitmap (scaled down to fit 4000x4000 when a side of the
 * photo is larger) is segmented and SlazzerTaskListener takes the answer (step 2 at 30% first).
 * Without it the failure is reported; status 1 (the module can be installed) also queues its
 * deferred install for the next time.
 */
public final class SlazzerModuleCheckListener implements OnSuccessListener<ModuleAvailabilityResponse> {
    public final SlazzerApiHelper.SlazzerParams params;
    public final Bitmap bitmap;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final ModuleInstallClient client;

    public SlazzerModuleCheckListener(SlazzerApiHelper.SlazzerParams params, Bitmap bitmap,
                                      SlazzerApiHelper.OnSlazzerListener listener, ModuleInstallClient client) {
        this.params = params;
        this.bitmap = bitmap;
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void onSuccess(ModuleAvailabilityResponse response) {
        if (response.areModulesAvailable()) {
            int width = params.photo.width;
            int height = params.photo.height;
            // 0 means no resize; the bitmap is only ever scaled down.
            float scale = width <= 4000 && height <= 4000 ? 0f : ViewUtil.getScaleForFitCenter(4000f, 4000f, width, height);
            Bitmap source = bitmap;
            if (scale > 0f && scale < 1f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (listener != null) {
                listener.onProgress(2, 30);
            }
            try {
                SlazzerApiHelper.segmenter.process(InputImage.fromBitmap(source, 0))
                        .addOnSuccessListener(new SlazzerTaskListener(listener, params, 2))
                        .addOnFailureListener(new SlazzerTaskListener(params, listener, 3));
            } catch (Throwable e) {
                SlazzerApiHelper.notifyFailure(params, listener);
                LoggerUtil.logException("exception:", e);
            }
            return;
        }
        if (response.getAvailabilityStatus() == 1) {
            client.deferredInstall(SlazzerApiHelper.segmenter);
        }
        SlazzerApiHelper.notifyFailure(params, listener);
    }
}
