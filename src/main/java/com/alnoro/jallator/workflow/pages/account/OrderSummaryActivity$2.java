package com.alnoro.jallator.workflow.pages.account;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the invoice link response. When "invoice_link" is present, the file is downloaded
 * through OrderSummaryActivity$3. Otherwise, and on failure, the invoice progress dialog is
 * dismissed.
 */
class OrderSummaryActivity$2 extends ApiCallback<JSONObject> {
    public final OrderSummaryActivity activity;

    public OrderSummaryActivity$2(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String failueMessage) {
        this.activity.dismissProgressDialog();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(JSONObject response) {
        String invioce_link;
        OrderSummaryActivity activity;

        try {
            // A response without a link ends the flow here, so the dialog must be closed on this
            // path too.
            if (response.has("invoice_link")) {
                invioce_link = response.getString("invoice_link");
                activity = this.activity;
                ApiStores apiStores = ApiClient.getService(ApiStores.class);
                ApiClient.request(apiStores.downloadFileWithDynamicUrlSync(invioce_link), new OrderSummaryActivity$3(activity, invioce_link));
            } else {
                this.activity.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
