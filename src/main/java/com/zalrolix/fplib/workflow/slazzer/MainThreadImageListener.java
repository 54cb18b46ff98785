/*
 * Forwards each loaded-image callback to the application's postInMainQuery queue, wrapping the
 * result URL, the local path, the listener, the params and the start time in a SizeKeyPredicate.
 */
package com.zalrolix.fplib.workflow.slazzer;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

/** ================================================================================
 * Listeners
 * ================================================================================ */
public final class MainThreadImageListener implements SlazzerCacheHelper.OnImageLoadedListener {

    public final int mode;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final SlazzerApiHelper.SlazzerParams params;
    public final long startTime;

    public MainThreadImageListener(SlazzerApiHelper.OnSlazzerListener listener, SlazzerApiHelper.SlazzerParams params, long startTime, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.params = params;
        this.startTime = startTime;
    }

    @Override
    public final void onImageLoaded(String slazzerResultUrl, String localPath) {
        // Mode 0 builds the SizeKeyPredicate with 0 as its last argument, and any other mode
        // passes 1, so modes 1 and 2 are handled alike.
        switch (mode) {
            case 0:
                AppInfo.getApplication().postInMainQuery(new SizeKeyPredicate(slazzerResultUrl, localPath, listener, params, startTime, 0));
                break;
            default:
                AppInfo.getApplication().postInMainQuery(new SizeKeyPredicate(slazzerResultUrl, localPath, listener, params, startTime, 1));
        }
    }
}
