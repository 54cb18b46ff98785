package com.alnoro.jallator.workflow.pages.upsell;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;

import org.json.JSONObject;

/**
 * Answer of the My Deals list the loading screen fetches (again): with the list it restores the
 * last order and opens the deals; a failure shows error dialog type 2 (retry or later), as
 * LoadingActivity's own fetch does.
 */
public final class LoadingDealsListCallback extends ApiCallback<JSONObject> {
    public final LoadingActivity activity;

    public LoadingDealsListCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.restoreLastOrder();
    }

    @Override
    public void onFailure(String errorMsg) {
        LoadingActivity.showErrorDialog(2, activity, null, null, null);
    }

    @Override
    public void onFinish() {
    }
}
