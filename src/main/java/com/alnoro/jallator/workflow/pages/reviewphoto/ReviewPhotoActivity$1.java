package com.alnoro.jallator.workflow.pages.reviewphoto;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.photoart.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DialogDismissListener;

/**
 * Fills the activity's photo list from the printable-photos response and schedules
 * server-requested retries on error.
 */
class ReviewPhotoActivity$1 extends JallaTorAPI.APICallBack {
    public final ReviewPhotoActivity activity;
    public final String orderId;

    public ReviewPhotoActivity$1(ReviewPhotoActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        Log.i("success - customer.get_printable_thumbnail_photos", response.toString());
        // The list is emptied before parsing, so a response without "list" leaves it empty and the
        // spinner still showing.
        if (this.activity.photos == null) {
            this.activity.photos = new ArrayList();
        } else {
            this.activity.photos.clear();
        }

        if (response.has("list")) {
            JSONArray array = response.optJSONArray("list");

            for(int i = 0; i < array.length(); ++i) {
                Photo photo = new Photo();
                JSONObject jso = array.optJSONObject(i);
                // Missing URLs become "", because optString returns "" for absent keys.
                photo.thumbPath = jso.optString("thumbnail_url");
                photo.path = jso.optString("url");
                this.activity.photos.add(photo);
            }

            this.activity.onlinePhotoAdapter.addAll(this.activity.photos);
            this.activity.onlinePhotoAdapter.notifyDataSetChanged();
            if (this.activity.fragment.progressBar != null) {
                // 4 is View.INVISIBLE, which keeps the bar's layout space.
                this.activity.fragment.progressBar.setVisibility(4);
            }

            if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
                this.activity.alertDialog.dismiss();
            }

            this.activity.alertDialog = null;
        }

    }

    @Override
    public final void onError(JSONObject data) {
        Log.i("failed - customer.get_printable_thumbnail_photos", data.toString());
        // Errors without next_request are only logged: no dialog and no retry.
        if (data.has("next_request")) {
            long nextRequestTime = data.optLong("next_request");
            // A dialog appears only when message is present and non-empty; title may be "".
            if (!data.isNull("message") && !data.optString("message").isEmpty()) {
                if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
                    this.activity.alertDialog.dismiss();
                }

                this.activity.alertDialog = (new AlertDialog.Builder(this.activity)).setTitle(data.optString("title")).setMessage(data.optString("message")).setPositiveButton(R.string.TXT_OK, new DialogDismissListener(10)).setCancelable(true).create();
                this.activity.alertDialog.show();
            }

            // next_request is given in seconds
            if (nextRequestTime > 0L) {
                // A no-argument Handler posts to the Looper of the current thread.
                Handler handler = new Handler();
                // For example, next_request 30 schedules the retry after 30000 ms; 0, a negative
                // value or a non-numeric value gives no retry.
                handler.postDelayed(new RetryPhotoFetchTask(this, this.orderId), nextRequestTime * 1000L);
            }
        }

    }
}
