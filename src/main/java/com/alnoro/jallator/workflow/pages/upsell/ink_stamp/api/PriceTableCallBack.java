/*
 * An API callback that passes each successful JSON response to SelfInkStampPriceTable.update and
 * does nothing on error.
 */
package com.alnoro.jallator.workflow.pages.upsell.ink_stamp.api;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;

import org.json.JSONObject;

class PriceTableCallBack extends JallaTorAPI.APICallBack {

    @Override
    public final void onError(JSONObject error) {

    }

    @Override
    public final void onSuccess(JSONObject json) {
        SelfInkStampPriceTable.update(json);
    }
}
