package com.alnoro.jallator.workflow.pages.upsell;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;

import org.json.JSONObject;

/**
 * Answer of the price update the loading screen asks for (again): success or not, the screen goes
 * on waiting for prices and SKUs, as LoadingActivity.onCreate's own request does.
 */
public final class LoadingPriceUpdateCallback extends JallaTorAPI.APICallBack {
    public final LoadingActivity activity;

    public LoadingPriceUpdateCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        LoadingActivity.waitForPriceAndSku(activity);
    }

    @Override
    public void onError(JSONObject result) {
        LoadingActivity.waitForPriceAndSku(activity);
    }
}
