package com.zalrolix.calendar.utilities.networking;

import org.json.JSONObject;

/**
 * The calendar's server API.
 */
public class CALPhotoBookAPI {

    /**
     * Receives the JSON body of a calendar API call, or the error body when it fails.
     */
    public abstract static class APICallBack {
        public abstract void onResponse(JSONObject response);

        public abstract void onError(JSONObject error);
    }
}
