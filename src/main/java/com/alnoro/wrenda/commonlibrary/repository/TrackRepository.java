package com.alnoro.wrenda.commonlibrary.repository;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.lang.DebugUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's own tracking events to its server (POST api/track, one JSON event a request:
 * event, params and the app's base parameters).
 */
public class TrackRepository {
    /** Names of the generic item events. */
    public enum EVENT_NAME {
        ItemClick("item_click"),
        ItemView("item_view");

        public final String value;

        EVENT_NAME(String value) {
            this.value = value;
        }
    }

    static final String TRACK_PATH = "api/track";
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private static TrackRepository instance;

    public static synchronized TrackRepository getInstance() {
        if (instance == null) instance = new TrackRepository();
        return instance;
    }

    /** The JSON body of one event. */
    JSONObject buildEvent(String event, Map<String, ?> params) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("time", System.currentTimeMillis());
            json.put("client_id", InstallIDHelper.getInstalledId());
            json.put("app", AppInfo.getAppName() == null ? "" : AppInfo.getAppName().name());
            json.put("country", Localize.getCountry());
            json.put("version", AppInfo.getVersionName());
            JSONObject p = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getKey() != null) p.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
            }
            json.put("params", p);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return json;
    }

    /** Sends the event in the background; the callback, when given, hears the server's answer. */
    public void trackEvent(String event, Map<String, ?> params, ApiCallback<JSONObject> callback) {
        JSONObject body = buildEvent(event, params);
        Log.d("TrackRepository", "trackEvent " + body);
        Request request;
        try {
            request = new Request.Builder()
                    .url(ApiClient.getBaseUrl() + TRACK_PATH)
                    .post(RequestBody.create(body.toString(), JSON))
                    .build();
        } catch (Exception e) {
            LoggerUtil.logException(e);
            if (callback != null) {
                callback.onFailure(e.getMessage());
                callback.onFinish();
            }
            return;
        }
        new okhttp3.OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                    callback.onFinish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (callback != null) {
                        if (response.isSuccessful()) callback.onSuccess(text.isEmpty() ? new JSONObject() : new JSONObject(text));
                        else callback.onFailure(response.code() + " " + response.message());
                    }
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                } finally {
                    response.close();
                    if (callback != null) callback.onFinish();
                }
            }
        });
    }

    public void trackEvent(String event, Map<String, ?> params) {
        trackEvent(event, params, null);
    }

    public void trackView(String view, Map<String, ?> params, ApiCallback<JSONObject> callback) {
        HashMap<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("event_type", EVENT_NAME.ItemView.value);
        trackEvent(view, p, callback);
    }

    /** An event whose name and fields are all in params ("event_type" among them). */
    public void trackEventParams(Map<String, ?> params) {
        Object type = params == null ? null : params.get("event_type");
        trackEvent(type == null ? "event" : String.valueOf(type), params, null);
    }

    /** What happened to a push message: "Register", "Displayed", "Cancel", "Remove"... */
    public void trackPushEvent(String messageId, String action) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("msg_id", messageId);
        p.put("action", action);
        trackEvent("push_event", p, null);
    }

    public void trackException(String name, Throwable e) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("message", e == null ? "" : String.valueOf(e.getMessage()));
        p.put("stacktrace", DebugUtil.getStacktraceStr(e));
        trackEvent(name, p, null);
    }

    public void trackError(String name, Throwable e) {
        trackException(name, e);
    }

    /** A server answer that was not JSON, with the request it answered. */
    public void trackServerJsonError(retrofit2.Call<?> call, JSONObject result) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("url", call == null ? "" : call.request().url().toString());
        p.put("body", result == null ? "" : result.optString("server_json_error"));
        trackEvent("server_json_error", p, null);
    }

    /** A signal of the app's state (e.g. where a payment screen's order info came from), its fields in params. */
    public void logSignal(Map<String, ?> params) {
        trackEvent("signal", params, null);
    }

    /** An action of the user or the app, with its fields (none for null). */
    public void logAction(String action, Map<String, ?> params) {
        trackEvent(action, params, null);
    }

    /** Debug information of a flow (e.g. a 3-D Secure check), sent as the event name. */
    public void logDebugInfo(String name, Map<String, ?> params, ApiCallback<JSONObject> callback) {
        trackEvent(name, params, callback);
    }

    /** An error of a flow, sent like trackException. */
    public void logError(String name, Throwable e) {
        trackException(name, e);
    }

    public void logEvent(String event, Map<String, ?> params, ApiCallback<JSONObject> callback) {
        trackEvent(event, params, callback);
    }

    /** Attribution data a provider ("Adjust", "AppsFlyer") reported. */
    public void trackAttributionEvent(String provider, Map<String, ?> params, ApiCallback<JSONObject> callback) {
        HashMap<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("provider", provider);
        trackEvent("attribution_data", p, callback);
    }
}
