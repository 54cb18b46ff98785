/*
 * Performs one attempt of the merged data request synchronously, and is called again for each
 * retry. It waits according to the attempt counter, sets the session key or drops customer data
 * when logged out, builds the multiple_data parameter from the requested types, posts, and sets
 * the result flag on a true result. The counter is advanced after every attempt, whatever its
 * outcome, and a null response becomes the fallback JSON.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class RetryableApiCall implements Callable<JSONObject> {
    public final AtomicInteger retryTime;
    public final String tag;
    public final long beginTime;
    public final HashMap<String, String> postParams;
    public final ArrayList<String> requestedTypes;
    public final HashMap<String, String> urlParams;
    public final AtomicBoolean result;

    public RetryableApiCall(MultiAPIRepository multiAPIRepository, AtomicInteger retryTime, String tag, long beginTime, HashMap<String, String> postParams, ArrayList<String> requestedTypes, HashMap<String, String> urlParams, AtomicBoolean result) {
        this.retryTime = retryTime;
        this.tag = tag;
        this.beginTime = beginTime;
        this.postParams = postParams;
        this.requestedTypes = requestedTypes;
        this.urlParams = urlParams;
        this.result = result;
    }

    @Override
    public JSONObject call() throws Exception {
        JSONObject responseJson = null;
        Log.d("test", "call retryTime = " + this.retryTime.get());
        try {
            // wait before each retry
            if (this.retryTime.get() == 1) {
                Thread.sleep(2000L);
            } else if (this.retryTime.get() > 1) {
                Thread.sleep(30000L);
            }
            Log.d("test retry", "retrytime = " + this.retryTime.get() + " currentTime = " + System.currentTimeMillis());
            // Only the first attempt records the begin time and schedules the upload.
            if (this.retryTime.get() == 0 && !TextUtils.isEmpty(this.tag)) {
                NetworkAPIMoniter.getInstance().logBegin(this.beginTime, Preference.urlGetMultiData(), this.tag);
                // The timing records gathered so far are uploaded 5 s after the first attempt began.
                PurpleRainApp.getLastInstance().postInMainQueryDelay(() -> NetworkAPIMoniter.getInstance().flush(), 5000L);
            }
            HashMap<String, String> hashMap = this.postParams;
            ArrayList<String> arrayList = this.requestedTypes;
            try {
                // Without login or session key, customer is removed from the type list itself, so
                // later attempts built from it omit it too.
                if (!Account.hasLogin() || TextUtils.isEmpty(Account.getSessionKey())) {
                    hashMap.remove("_sessionKey");
                    if (arrayList.contains("customer")) {
                        arrayList.remove("customer");
                    }
                } else {
                    hashMap.put("_sessionKey", Account.getSessionKey());
                }
                hashMap.put("multiple_data", MultiAPIRepository.buildRefreshParams(arrayList));
                JSONObject postSync = JallaTorAPI.getsInstance().postSync(this.urlParams, hashMap);
                // The flag is only ever set here, never cleared, and a missing result field counts
                // as false.
                if (postSync != null && JSONUtil.optBoolean(postSync, "result", false)) {
                    this.result.set(true);
                }
                responseJson = postSync;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AtomicInteger atomicInteger = this.retryTime;
            // Incremented in finally so failed attempts count too; RetryCondition and the success
            // consumer read the new value.
            atomicInteger.getAndIncrement();
        }
        if (responseJson == null) {
            // Reached when the post threw or returned null, so the caller gets the fallback object
            // instead of null.
            return HttpHelper.handleJsonException();
        }
        return responseJson;
    }
}
