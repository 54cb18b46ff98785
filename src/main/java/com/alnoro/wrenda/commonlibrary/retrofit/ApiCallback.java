package com.alnoro.wrenda.commonlibrary.retrofit;

import com.alnoro.wrenda.commonlibrary.tools.Log;

/**
 * Result of a request made through ApiClient.request: onSuccess with the body, or onFailure with
 * a message; onFinish after either.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T data);

    public void onFailure(String errorMsg) {
        Log.w("ApiCallback", "request failed: " + errorMsg);
    }

    public void onFinish() {
    }
}
