/*
 * Handles the server reply to a custom-type update. Every call logs success or failure. Only a
 * VIEWINSTORE update whose reply, or the stored AutoLaunchHelper result when the reply is null,
 * has app_auto_result "B" (any case) stores the reply and starts a timer. That timer runs
 * app_count_down seconds on the io scheduler and delivers on the main thread.
 */
package com.zalrolix.screens.mydeals.upsell.base;

import android.util.Log;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback;
import com.zalrolix.screens.mydeals.upsell.AutoLaunchHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.json.JSONObject;


class CustomTypeCallback extends ApiCallback<JSONObject> {
    public final String customType;

    public CustomTypeCallback(String customType) {
        super();
        this.customType = customType;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Log.d("UPDATE_CUSTOM_TYPE", "SUCCESS");
        // Other custom types only log; they never touch AutoLaunchHelper.
        if ("VIEWINSTORE".equals(this.customType)) {  // 只有点击了应用商店按钮才开始倒计时
            JSONObject autoResult = result;
            if (result == null) {
                autoResult = AutoLaunchHelper.appStoreResult;
            }

            // A null result in both places compares null to "B" and is false, so no timer starts.
            if (StringsKt.equals("B", autoResult != null ? autoResult.optString("app_auto_result") : null, true)) {
                AutoLaunchHelper.appStoreResult = result;
                // 开始 countdown 秒倒计时
                int countDown = autoResult != null ? autoResult.optInt("app_count_down", 0) : 0;
                // A missing or zero count-down means no timer is started.
                if (countDown > 0) Observable.timer((long) countDown, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallback(8), new MultiCallback(9), Functions.EMPTY_ACTION);

            }
        }

    }

    @Override
    public void onFailure(String message) {
        // Failures are only logged with their message; the stored auto-launch result is left as it
        // was.
        Log.d("UPDATE_CUSTOM_TYPE", "FAILED" + message);
    }

    @Override
    public void onFinish() {

    }
}
