package com.zalrolix.fplib.workflow.slazzer;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper.SlazzerApiException;

import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * The failure checks of the server cut-out pipelines, and the failure of the on-device one.
 * As a pipeline step ({@link #apply}) each check passes its value on or stops the pipeline with a
 * SlazzerApiException of its code:
 * 7 / 5: the upload gave an answer (the JSON object is passed on);
 * 8 / 0: the answer names the cut-out ("preview_url", which is passed on);
 * any other code (9 / 6): the cut-out was stored in the Slazzer cache (its path is passed on).
 * As an OnFailureListener (code 1, the on-device segmentation module could not be checked) the
 * failure is reported (SlazzerApiHelper.notifyFailure), as when the module is not available.
 */
public final class SlazzerFailureListener implements Function<Object, Object>, OnFailureListener {
    public final SlazzerApiHelper.SlazzerParams params;
    public final SlazzerApiHelper.OnSlazzerListener listener;
    public final int code;

    public SlazzerFailureListener(SlazzerApiHelper.SlazzerParams params,
                                  SlazzerApiHelper.OnSlazzerListener listener, int code) {
        this.params = params;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public Object apply(Object value) {
        switch (code) {
            case 7:
            case 5: {
                JSONObject json = (JSONObject) value;
                if (json.length() == 0) {
                    throw new SlazzerApiException(code);
                }
                return json;
            }
            case 8:
            case 0: {
                String previewUrl = SlazzerApiHelper.extractCutoutOrnamentFields((JSONObject) value).previewUrl;
                if (TextUtils.isEmpty(previewUrl)) {
                    throw new SlazzerApiException(code);
                }
                return previewUrl;
            }
            default: {
                String path = downloadToCache((String) value);
                if (TextUtils.isEmpty(path)) {
                    throw new SlazzerApiException(code);
                }
                return path;
            }
        }
    }

    /**
     * Stores the cut-out at previewUrl under the params' cache key (the key findCacheResult looks
     * up) and answers the stored path; null when it could not be stored. Blocking.
     */
    private String downloadToCache(String previewUrl) {
        SlazzerCacheHelper helper = SlazzerCacheHelper.getInstance();
        helper.params = params;
        String targetPath = SlazzerCacheHelper.cachePathForHash(
                FBYMD5Utils.getStringHash(params.photo.path + params.buildCacheKey()));
        final String[] stored = new String[1];
        helper.new DownloadImageRunnable(targetPath, previewUrl, (original, result) -> stored[0] = result).run();
        return stored[0];
    }

    @Override
    public void onFailure(Exception e) {
        LoggerUtil.logException("exception:", e);
        SlazzerApiHelper.notifyFailure(params, listener);
    }
}
