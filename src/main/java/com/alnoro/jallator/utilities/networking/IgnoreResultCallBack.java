/*
 * Empty APICallBack: success and error answers are both dropped without action.
 */
package com.alnoro.jallator.utilities.networking;

import org.json.JSONObject;

class IgnoreResultCallBack extends JallaTorAPI.APICallBack {
    @Override
    public void onSuccess(JSONObject result) {
    }

    @Override
    public void onError(JSONObject result) {
    }
}
