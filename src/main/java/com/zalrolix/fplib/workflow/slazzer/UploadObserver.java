package com.zalrolix.fplib.workflow.slazzer;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the server upload pipeline's result on the main thread (SlazzerApiHelper.runNewFlowPipeline):
 * the cached cut-out's path completes the request (step 1 at 100%); a failed check reports its
 * code (SlazzerApiException.errorType), any other failure code 3. CutOutObserver is the same for
 * the cut-out pipeline's step.
 */
public class UploadObserver implements Observer<Object> {
    public final SlazzerApiHelper.SlazzerParams params;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    private final int step;

    public UploadObserver(SlazzerApiHelper.SlazzerParams params, SlazzerApiHelper.OnSlazzerListener listener) {
        this(params, listener, 1);
    }

    UploadObserver(SlazzerApiHelper.SlazzerParams params, SlazzerApiHelper.OnSlazzerListener listener, int step) {
        this.params = params;
        this.listener = listener;
        this.step = step;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object path) {
        if (listener != null) {
            listener.onProgress(step, 100);
            listener.onCompleted(true, (String) path);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoggerUtil.logException("exception:", e);
        if (listener != null) {
            listener.onError(e instanceof SlazzerApiHelper.SlazzerApiException
                    ? ((SlazzerApiHelper.SlazzerApiException) e).errorType : 3);
        }
    }

    @Override
    public void onComplete() {
    }
}
