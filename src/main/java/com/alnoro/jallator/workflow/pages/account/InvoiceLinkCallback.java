/*
 * Handles the JSON reply of the invoice-link request. If it holds "invoice_link", it issues a
 * second request for that URL through ApiStores and passes the body to InvoiceDownloadCallback. If
 * the key is absent, or the request fails, it dismisses the activity's invoice progress dialog.
 */
package com.alnoro.jallator.workflow.pages.account;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the invoice link response. When "invoice_link" is present, the file is downloaded
 * through InvoiceDownloadCallback. Otherwise, and on failure, the invoice progress dialog is
 * dismissed.
 */
class InvoiceLinkCallback extends ApiCallback<JSONObject> {
    public final OrderSummaryActivity activity;

    public InvoiceLinkCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String failureMessage) {
        this.activity.dismissProgressDialog();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(JSONObject response) {
        String invoiceLink;

        try {
            // has() only checks that the key exists, so a key present with a non-string value
            // fails in getString and ends in the catch below.
            if (response.has("invoice_link")) {
                invoiceLink = response.getString("invoice_link");
                ApiStores apiStores = ApiClient.getService(ApiStores.class);
                // The same link goes into the callback because InvoiceSaveThread passes it to
                // DownloadUtil when writing the file.
                ApiClient.request(apiStores.downloadFileWithDynamicUrlSync(invoiceLink), new InvoiceDownloadCallback(this.activity, invoiceLink));
            } else {
                this.activity.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
