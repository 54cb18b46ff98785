package com.zalrolix.calendar.utilities.networking;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;

import org.json.JSONObject;

/**
 * The calendar's server API.
 */
public class CALPhotoBookAPI {

    private static CALPhotoBookAPI sInstance;

    public static synchronized CALPhotoBookAPI getsInstance() {
        if (sInstance == null) {
            sInstance = new CALPhotoBookAPI();
        }
        return sInstance;
    }

    /**
     * Tracks that the user entered the named calendar screen, as a view event. The callback gets
     * the tracking response, or an error body holding the failure message.
     */
    public void trackEnterScreen(String screenName, final APICallBack callBack) {
        TrackRepository.getInstance().trackView(screenName, null, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callBack != null) callBack.onResponse(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callBack == null) return;
                JSONObject error = new JSONObject();
                try {
                    error.put("message", errorMsg);
                } catch (org.json.JSONException ignored) {
                }
                callBack.onError(error);
            }
        });
    }

    /**
     * Receives the JSON body of a calendar API call, or the error body when it fails.
     */
    public abstract static class APICallBack {
        public abstract void onResponse(JSONObject response);

        public abstract void onError(JSONObject error);
    }
}
