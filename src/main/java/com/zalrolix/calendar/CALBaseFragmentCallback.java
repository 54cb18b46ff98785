package com.zalrolix.calendar;

import com.zalrolix.calendar.utilities.networking.CALPhotoBookAPI;

import org.json.JSONObject;

/**
 * API callback that ignores both results.
 */
class CALBaseFragmentCallback extends CALPhotoBookAPI.APICallBack {

    /**
     * Both callbacks are final and empty, so subclasses cannot react to the result.
     */
    @Override
    public final void onResponse(JSONObject response) {
        //do nothing
    }

    @Override
    public final void onError(JSONObject error) {
        //do nothing
    }
}
