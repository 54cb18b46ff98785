/*
 * Receives the downloaded invoice body and starts an InvoiceSaveThread to write and register it.
 * It keeps the activity and link for that thread. On failure it only dismisses the invoice
 * progress dialog.
 */
package com.alnoro.jallator.workflow.pages.account;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;

import okhttp3.ResponseBody;

/**
 * Downloads the invoice body. Failure only dismisses the progress dialog.
 */
class InvoiceDownloadCallback extends ApiCallback<ResponseBody> {
    public final OrderSummaryActivity activity;
    public final String invioceLink;

    public InvoiceDownloadCallback(OrderSummaryActivity activity, String invioceLink) {
        this.activity = activity;
        this.invioceLink = invioceLink;
    }

    @Override
    public final void onFailure(String failureMessage) {
        activity.dismissProgressDialog();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(ResponseBody body) {
        // The write runs on its own thread, which posts the dialog dismissal back to the UI
        // thread.
        new InvoiceSaveThread(this, body).start();
    }
}
