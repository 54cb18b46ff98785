package com.zalrolix.fplib.workflow.slazzer;

/**
 * Receives the cut-out pipeline's result on the main thread (SlazzerApiHelper.startCutOutWorkFlow):
 * as UploadObserver, with the cut-out as step 0.
 */
public final class CutOutObserver extends UploadObserver {
    public CutOutObserver(SlazzerApiHelper.SlazzerParams params, SlazzerApiHelper.OnSlazzerListener listener) {
        super(params, listener, 0);
    }
}
