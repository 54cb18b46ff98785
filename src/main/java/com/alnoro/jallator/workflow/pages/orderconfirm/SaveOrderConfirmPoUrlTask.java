/*
 * Appends the given URL to a JSON array history kept in PersistData, then shows an
 * OrderConfirmMessageDialog for it, unless the activity is finishing. OrderConfirmClickListener
 * removes the same history key when returning home.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.text.TextUtils;

import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveOrderConfirmPoUrlTask implements Runnable {

    public final OrderConfirmActivity activity;

    public final String url;

    public SaveOrderConfirmPoUrlTask(OrderConfirmActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        OrderConfirmActivity activity = this.activity;
        // The dialog is built before the finishing check, so on a finishing activity it is created
        // but never shown.
        OrderConfirmMessageDialog dialog = new OrderConfirmMessageDialog(activity, url);
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            if (TextUtils.isEmpty(url)) {
                Log.e("FBYActivity", "isOrderConfirmPOExisted--->url==null!");
            } else {
                try {
                    String historyJson;
                    JSONArray historyJsonArray;
                    historyJson = PersistData.instance().prefs.getString("orderconfirm_po_url_history", null);
                    // A missing or empty stored value starts a new array, while a malformed one
                    // throws and skips the save.
                    if (historyJson != null && !historyJson.isEmpty()) {
                        historyJsonArray = new JSONArray(historyJson);
                    } else {
                        historyJsonArray = new JSONArray();
                    }

                    JSONObject postObj = new JSONObject();
                    postObj.put("url", this.url);

                    // Entries are appended without a duplicate check: stored [{"url":"a"}] plus
                    // url "b" becomes [{"url":"a"},{"url":"b"}].
                    historyJsonArray.put(postObj);
                    PersistData.instance().putString("orderconfirm_po_url_history", historyJsonArray.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // The dialog is shown whether or not the URL was empty or the save failed.
            dialog.show();
        }
    }
}
