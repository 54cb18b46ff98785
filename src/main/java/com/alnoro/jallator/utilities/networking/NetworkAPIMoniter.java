package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects request timing records until flush(). flush() sets the arrays to null, and after that
 * every log call returns at once for the rest of the process.
 */
public class NetworkAPIMoniter {

    public JSONArray timingRecords = new JSONArray();
    public JSONArray beginRecords = new JSONArray();
    public JSONArray endRecords = new JSONArray();
    /**
     * Key is api + "_" + requestId. The value is false after logBegin and true after logEnd or
     * logComplete. Entries are only written when a request id is given.
     */
    public final ConcurrentHashMap<String, Boolean> requestStatuses = new ConcurrentHashMap<>();

    public static NetworkAPIMoniter getInstance() {
        return SingletonLoader.instance;
    }

    public static class SingletonLoader {
        public static final NetworkAPIMoniter instance = new NetworkAPIMoniter();
    }

    /**
     * Logs the beginning of a JSON retrieval operation.
     *
     * @param mill      Time when the JSON retrieval started (in milliseconds).
     * @param api       Name of the JSON or API name being retrieved.
     * @param requestId Identifier for the request (if applicable).
     */
    public final void logBegin(long mill, String api, String requestId) {
        if (this.beginRecords == null) return;

        try {
            JSONObject entry = new JSONObject();
            entry.put("method", api);
            Locale locale = Locale.US;
            // Seconds and milliseconds, the milliseconds padded to three digits. Example: 12345
            // gives "12.345" and 12005 gives "12.005".
            entry.put("begin", String.format(locale, "%d.%03d", mill / 1000, mill % 1000));

            if (!TextUtils.isEmpty(requestId)) {
                entry.put("request_id", requestId);
                String requestKey = api + "_" + requestId;
                requestStatuses.put(requestKey, false);
            }

            synchronized (this) {
                if (beginRecords != null) {
                    beginRecords.put(entry);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Logs the completion of a JSON retrieval operation.
     *
     * @param mill      Time when the JSON retrieval ended (in milliseconds).
     * @param api       Name of the JSON or API that was being retrieved.
     * @param status    Status of the request.
     * @param requestId Identifier for the request (if applicable).
     */
    public final void logEnd(long mill, String api, String status, String requestId) {
        if (this.endRecords == null) return;

        try {
            JSONObject entry = new JSONObject();
            entry.put("method", api);
            entry.put("status", status);
            Locale locale = Locale.US;
            entry.put("end", String.format(locale, "%d.%03d", mill / 1000, mill % 1000));

            if (!TextUtils.isEmpty(requestId)) {
                entry.put("request_id", requestId);
                String requestKey = api + "_" + requestId;
                requestStatuses.put(requestKey, true);
            }

            synchronized (this) {
                if (endRecords != null) {
                    endRecords.put(entry);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Logs the begin and end of a JSON retrieval operation.
     *
     * @param beginMill Time when the JSON retrieval started (in milliseconds).
     * @param api       Name of the JSON or API that was being retrieved.
     * @param status    Status of the request.
     * @param endMill   Time when the JSON retrieval ended (in milliseconds).
     * @param requestId Identifier for the request (if applicable).
     */
    public final void logComplete(long beginMill, String api, String status, long endMill, String requestId) {
        if (this.timingRecords == null) return;

        try {
            JSONObject entry = new JSONObject();
            entry.put("method", api);
            entry.put("status", status);
            Locale locale = Locale.US;
            entry.put("begin", String.format(locale, "%d.%03d", beginMill / 1000, beginMill % 1000));
            entry.put("end", String.format(locale, "%d.%03d", endMill / 1000, endMill % 1000));

            if (!TextUtils.isEmpty(requestId)) {
                entry.put("request_id", requestId);
                String requestKey = api + "_" + requestId;
                requestStatuses.put(requestKey, true);
            }

            synchronized (this) {
                if (timingRecords != null) {
                    timingRecords.put(entry);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * One-shot upload of all three arrays, pretty-printed with an indent of 4. The fields are set
     * to null even when building or sending the request throws.
     */
    public final synchronized void flush() {
        if (this.timingRecords == null) return;
        try {
            JallaTorAPI api = JallaTorAPI.getsInstance();
            String timingJson = timingRecords.toString(4);
            String beginJson = beginRecords.toString(4);
            String endJson = endRecords.toString(4);
            final String TAG = "APIAnalysisData";

            api.postAnalysisData(timingJson, beginJson, endJson, new JallaTorAPI.APICallBack() {
                @Override
                public final void onSuccess(JSONObject obj) {
                    Log.d(TAG, obj == null ? "" : obj.toString());
                }

                @Override
                public final void onError(JSONObject obj) {
                    Log.d(TAG, obj == null ? "" : obj.toString());
                }
            });
        } catch (Exception e) {
        }

        this.timingRecords = null;
        this.beginRecords = null;
        this.endRecords = null;
    }
}
