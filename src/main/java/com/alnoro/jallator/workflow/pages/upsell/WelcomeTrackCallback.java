/*
 * Logs a successful API response at debug level under the tag urlTrackMugs, using an empty string
 * for a null response; error responses are ignored.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import org.json.JSONObject;

class WelcomeTrackCallback extends JallaTorAPI.APICallBack {
    public WelcomeTrackCallback() {
    }

    @Override
    public final void onSuccess(JSONObject json) {
        String message;
        if (json != null) {
            message = json.toString();
        } else {
            message = "";
        }
        Log.d("urlTrackMugs", message);
    }

    @Override
    public final void onError(JSONObject json) {
    }
}
