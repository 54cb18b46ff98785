package com.zalrolix.fplib.workflow.slazzer;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.tools.Log;

/**
 * Delivers, on the main thread, a cut-out that was downloaded into the Slazzer cache
 * (MainThreadImageListener posts it): the cached file completes the request at 100% of its step,
 * step 1 for the upload pipeline (mode 0) and step 0 for the cut-out pipeline (mode 1), as
 * UploadObserver and CutOutObserver report them. A download that left no file reports error 3.
 * The time since startTime (elapsedRealtime) is logged.
 */
public final class SizeKeyPredicate implements Runnable {
    public final String slazzerResultUrl;
    public final String localPath;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final SlazzerApiHelper.SlazzerParams params;
    public final long startTime;
    public final int mode;

    public SizeKeyPredicate(String slazzerResultUrl, String localPath, SlazzerApiHelper.OnSlazzerListener listener,
                            SlazzerApiHelper.SlazzerParams params, long startTime, int mode) {
        this.slazzerResultUrl = slazzerResultUrl;
        this.localPath = localPath;
        this.listener = listener;
        this.params = params;
        this.startTime = startTime;
        this.mode = mode;
    }

    @Override
    public void run() {
        Log.d("SlazzerApiHelper", "cut-out " + slazzerResultUrl + " cached in "
                + (SystemClock.elapsedRealtime() - startTime) + " ms");
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            listener.onError(3);
            return;
        }
        listener.onProgress(mode == 0 ? 1 : 0, 100);
        listener.onCompleted(true, localPath);
    }
}
