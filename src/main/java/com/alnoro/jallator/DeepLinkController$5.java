package com.alnoro.jallator;

import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import org.json.JSONObject;

/**
 * The result of a login asked for by an automation deep link: only logged, the link carries on
 * either way.
 */
public final class DeepLinkController$5 implements Account.AccountAPICallback {

    @Override
    public void onSuccess(JSONObject json) {
        Log.i("DeepLinkController", "automation login succeeded");
    }

    @Override
    public void onFailure(JSONObject json) {
        Log.e("DeepLinkController", "automation login failed: " + json);
    }
}
