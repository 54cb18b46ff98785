package com.alnoro.wrenda.commonlibrary.retrofit;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND;
import com.alnoro.wrenda.commonlibrary.retrofit.interceptor.PromoCodeInterceptor;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Retrofit services of the app's servers. Each SourceType is one server (or one path on it); its
 * Retrofit is built on first use and rebuilt by retrofit(...) after the country or server changes.
 */
public final class ApiClient {
    /** The servers, and the path each service lives under. */
    public enum SourceType {
        OldAPI_Normal("api/"),
        OldAPI_Slazzer("api/slazzer/"),
        NewAPI("v2/"),
        FPA("fpa/"),
        UCD("ucd/"),
        UCD_SAMonthlyApp("ucd/sa_monthly/");

        final String path;

        SourceType(String path) {
            this.path = path;
        }
    }

    private static final Map<SourceType, Retrofit> retrofits = new EnumMap<>(SourceType.class);
    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    private static final Map<SourceType, APP_NAME> appOfSource = new EnumMap<>(SourceType.class);
    private static Converter.Factory gsonConverterFactory;
    private static OkHttpClient client;

    private ApiClient() {
    }

    public static Converter.Factory getGsonConverterFactory() {
        return gsonConverterFactory;
    }

    /** The Gson converter used after the JSONObject one; services are rebuilt with it. */
    public static synchronized void setGsonConverterFactory(Converter.Factory factory) {
        gsonConverterFactory = factory;
        retrofits.clear();
        services.clear();
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new NetworkCheckIntercept())
                    .addInterceptor(new PromoCodeInterceptor())
                    .build();
        }
        return client;
    }

    /** The server in use: the custom url in the developer settings, else the live or staging host of the region. */
    public static String getBaseUrl() {
        SERVER_KIND kind = AppInfo.getServerKind();
        String url;
        if (kind == SERVER_KIND.CUSTOM && !TextUtils.isEmpty(AppInfo.getServerUrl())) {
            url = AppInfo.getServerUrl();
        } else if (kind == SERVER_KIND.LIVE) {
            url = Localize.isUS() || !Localize.isEU() && !Localize.isUK() ? "https://api-us.shop.example" : "https://api-eu.shop.example";
        } else {
            url = Localize.isUS() ? "https://staging-us.shop.example" : "https://staging-eu.shop.example";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Builds (again) the Retrofit of the source for the app, with the converter factory when given. */
    public static synchronized Retrofit retrofit(APP_NAME appName, SourceType sourceType, Converter.Factory factory) {
        if (factory != null) gsonConverterFactory = factory;
        if (appName != null) appOfSource.put(sourceType, appName);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + sourceType.path)
                .client(client())
                // Observable-returning services need retrofit2 adapter-rxjava3: its
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(new JSONObjectConverterFactory());
        if (gsonConverterFactory != null) builder.addConverterFactory(gsonConverterFactory);
        Retrofit r = builder.build();
        retrofits.put(sourceType, r);
        services.keySet().removeIf(k -> k.startsWith(sourceType.name() + "/"));
        return r;
    }

    private static synchronized Retrofit retrofitOf(SourceType sourceType) {
        Retrofit r = retrofits.get(sourceType);
        return r != null ? r : retrofit(appOfSource.get(sourceType), sourceType, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(SourceType sourceType, Class<T> service) {
        String key = sourceType.name() + "/" + service.getName();
        Object s = services.get(key);
        if (s == null) {
            s = retrofitOf(sourceType).create(service);
            services.put(key, s);
        }
        return (T) s;
    }

    public static <T> T getService(Class<T> service) {
        return getService(SourceType.OldAPI_Normal, service);
    }

    public static <T> T getServiceByApp(APP_NAME appName, SourceType sourceType, Class<T> service) {
        if (appName != null && appOfSource.get(sourceType) != appName) retrofit(appName, sourceType, null);
        return getService(sourceType, service);
    }

    /** Sets which app the source's requests are made for; extra is unused. */
    public static void updateAppBaseParam(SourceType sourceType, Object extra) {
        appOfSource.put(sourceType, AppInfo.getAppName());
    }

    /** The parameters every request carries, plus "method" when method is given. */
    public static HashMap<String, String> getQueryMap(String method) {
        return getQueryMap(AppInfo.getAppName(), method);
    }

    public static HashMap<String, String> getQueryMap(APP_NAME appName, String method) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(method)) map.put("method", method);
        map.put("app", appName == null ? "" : appName.name());
        map.put("_country", Localize.getCountry());
        map.put("_language", Localize.getLocaleString());
        map.put("_version", AppInfo.getVersionName());
        map.put("_platform", "android");
        map.put("client_id", InstallIDHelper.getInstalledId());
        String session = AppInfo.getSessionKey();
        if (!TextUtils.isEmpty(session)) map.put("session_key", session);
        String sign = getSign(map);
        if (!TextUtils.isEmpty(sign)) map.put("_sign", sign);
        return map;
    }

    /**
     * Signature of the query parameters: SHA-256 hex of "k1=v1&k2=v2..." in key order, the
     * "_sign" parameter left out.
     */
    public static String getSign(Map<String, String> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("_sign".equals(e.getKey()) || e.getKey() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    /** Drops the session, so following requests go out signed out. */
    public static void signOut() {
        AppInfo.setSessionKey(null);
    }

    /** Runs the call in the background and reports to the callback on the main thread. */
    public static <T> void request(Call<T> call, ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(response.code() + " " + response.message());
                }
                callback.onFinish();
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (callback == null) return;
                callback.onFailure(t.getMessage());
                callback.onFinish();
            }
        });
    }

    /** Subscribes in the background and reports to the callback on the main thread. */
    public static <T> void request(Observable<T> observable, ApiCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            if (callback != null) callback.onSuccess(value);
                        },
                        error -> {
                            if (callback != null) {
                                callback.onFailure(error.getMessage());
                                callback.onFinish();
                            }
                        },
                        () -> {
                            if (callback != null) callback.onFinish();
                        });
    }
}
