// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves
// (6.12.1 and 6.14.0 tried): only the members the app calls, doing plain local work (no network,
// no conversion data).
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the configuration and the events logged in memory. The install id is a random UUID made
 * once per process, as the SDK makes one per install.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    String devKey;
    AppsFlyerConversionListener conversionListener;
    final List<String> oneLinkCustomDomains = new ArrayList<>();
    final List<String> resolveDeepLinkUrls = new ArrayList<>();
    boolean started;
    boolean stopped;
    String uninstallToken;
    final String uid = UUID.randomUUID().toString();
    final List<Map<String, Object>> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void setOneLinkCustomDomain(String... domains) {
        oneLinkCustomDomains.clear();
        if (domains != null) oneLinkCustomDomains.addAll(Arrays.asList(domains));
    }

    public void setResolveDeepLinkURLs(String... urls) {
        resolveDeepLinkUrls.clear();
        if (urls != null) resolveDeepLinkUrls.addAll(Arrays.asList(urls));
    }

    public void start(Context context) {
        started = true;
        stopped = false;
    }

    public void stop(boolean shouldStop, Context context) {
        stopped = shouldStop;
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (stopped) return;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("event", eventName);
        if (eventValues != null) e.putAll(eventValues);
        loggedEvents.add(e);
    }

    /** The events logged so far (for inspection). */
    public List<Map<String, Object>> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
