/*
 * Writes the downloaded invoice to disk on a worker thread, named after the order id. It then adds
 * the file to the device image store and asks the media scanner to index it. Every outcome posts
 * dismissProgressDialog to the UI thread, and success also shows a saved toast.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;


import android.widget.Toast;

import com.zalrolix.photoart.R;
import com.alnoro.wrenda.commonlibrary.tools.DownloadUtil;

import java.io.File;

import okhttp3.ResponseBody;

class InvoiceSaveThread extends Thread {
    public final InvoiceDownloadCallback parentCallback;
    public final ResponseBody body;

    public InvoiceSaveThread(InvoiceDownloadCallback parent, ResponseBody body) {
        this.parentCallback = parent;
        this.body = body;
    }

    @Override
    public final void run() {
        super.run();
        StringBuilder sb = new StringBuilder();
        // The name is the order id plus ".jpg", for example order id 12345 gives "12345.jpg". The
        // same name is used to write and to look up the file.
        String filename = sb.append(this.parentCallback.activity.orderSummary.orderId).append(".jpg").toString();
        DownloadUtil.writeResponseBodyToDisk(this.parentCallback.invioceLink, this.body, filename);
        File invioceFile = DownloadUtil.getFileByName(filename);
        // A file that cannot be found after writing only dismisses the progress dialog.
        if (invioceFile != null) {
            try {
                // insertImage can throw, for example when the file can't be decoded as an image;
                // the catch below still dismisses the dialog.
                MediaStore.Images.Media.insertImage(this.parentCallback.activity.getContentResolver(), invioceFile.getAbsolutePath(), filename, null);
                this.parentCallback.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(invioceFile)));
                final OrderSummaryActivity activity = this.parentCallback.activity;
                // Dialog and toast calls must run on the main thread, while run() executes on this
                // worker thread.
                activity.runOnUiThread(() -> {
                    activity.dismissProgressDialog();
                    Toast.makeText(activity, R.string.TXT_INVOICE_SAVED, Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.parentCallback.activity.runOnUiThread(this.parentCallback.activity::dismissProgressDialog);
            }
        } else {
            this.parentCallback.activity.runOnUiThread(this.parentCallback.activity::dismissProgressDialog);
        }
    }
}
