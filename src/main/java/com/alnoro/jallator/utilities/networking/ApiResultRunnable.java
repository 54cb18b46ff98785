/*
 * Hands an already received JSON answer to a callback on whatever thread runs this Runnable, and a
 * null answer counts as an error and goes to onError.
 */
package com.alnoro.jallator.utilities.networking;

import org.json.JSONObject;

//if json is result == true, call onSuccess else call onError
class ApiResultRunnable implements Runnable {
    private final JallaTorAPI.APICallBack cb;
    private final JSONObject result;

    ApiResultRunnable(JSONObject result, JallaTorAPI.APICallBack b) {
        this.result = result;
        this.cb = b;
    }

    @Override
    public void run() {
        if (result != null && result.optBoolean("result")) cb.onSuccess(result);
        else cb.onError(result);
    }
}
