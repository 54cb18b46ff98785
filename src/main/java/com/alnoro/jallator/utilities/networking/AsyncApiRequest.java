/*
 * Sends one multipart POST on the thread that runs it and hands the parsed JSON back on the main
 * queue. The URL comes from urlParams, the session key is added to postParams, non-empty text
 * fields and non-null file entries are written as parts, and the response body is parsed. An empty
 * body, unparseable JSON or any exception thrown along the way, including one from a null
 * parameter map, is replaced by HttpHelper.handleJsonException(), so each path ends with a JSON
 * object for the callback.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Preference;
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AsyncApiRequest implements Runnable {
    public final HashMap<String, String> urlParams;
    public final HashMap<String, String> postParams;
    public final HashMap<String, String> fileParams;
    public final JallaTorAPI.APICallBack callback;

    /**
     * The JallaTorAPI argument is not kept.
     */
    public AsyncApiRequest(JallaTorAPI jallaTorAPI, HashMap<String, String> urlParams, HashMap<String, String> postParams, HashMap<String, String> fileParams, JallaTorAPI.APICallBack apiCallBack) {
        this.urlParams = urlParams;
        this.postParams = postParams;
        this.fileParams = fileParams;
        this.callback = apiCallBack;
    }

    @Override
    public final void run() {
        JSONObject json;
        String url = Preference.urlMethod(this.urlParams);
        try {
            // Runs before the multipart writer is built, so the session key is among the post
            // fields written below.
            JallaTorAPI.addSessionKeyIfHave(this.postParams);
            MultipartWithHttpConnection multipart = new MultipartWithHttpConnection(url, this.postParams);
            for (Map.Entry next : this.postParams.entrySet()) {
                CharSequence key = (CharSequence) next.getKey();
                // Entries whose key or value is null or empty are skipped rather than written as
                // blank parts.
                if (!(key == null || key.length() == 0)) {
                    CharSequence value = (CharSequence) next.getValue();
                    if (!(value == null || value.length() == 0)) {
                        multipart.writeTextPart((String) next.getKey(), (String) next.getValue());
                    }
                }
            }
            for (Map.Entry next2 : this.fileParams.entrySet()) {
                // Each file entry's value is passed as the file argument; entries with a null
                // value are left out.
                if (next2.getValue() != null) {
                    multipart.writeFilePart((String) next2.getKey(), (String) next2.getValue());
                }
            }
            String readResponse = multipart.readResponse();
            if (TextUtils.isEmpty(readResponse)) {
                json = HttpHelper.handleJsonException();
            } else {
                try {
                    json = new JSONObject(readResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = HttpHelper.handleJsonException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = HttpHelper.handleJsonException();
        }
        // Final copies for capture by the lambda posted below.
        final JSONObject result = json;
        final JallaTorAPI.APICallBack apiCallBack = this.callback;
        // As for the enqueued calls, a true "result" flag is a success and anything else an error.
        PurpleRainApp.getLastInstance().postInMainQuery(() -> {
            if (result.optBoolean("result")) {
                apiCallBack.onSuccess(result);
            } else {
                apiCallBack.onError(result);
            }
        });
    }
}
