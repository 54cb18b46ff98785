// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the app hands to the SDK in memory: the config, the events tracked, the partner
 * parameters and the push token. No device id and no attribution come back; links resolve to
 * themselves.
 */
public final class Adjust {
    static AdjustConfig config;
    static boolean enabled;
    static String pushToken;
    static Boolean measurementConsent;
    static final Map<String, String> globalPartnerParameters = new LinkedHashMap<>();
    static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<>());
    static final List<AdjustThirdPartySharing> sharing = Collections.synchronizedList(new ArrayList<>());

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        enabled = true;
    }

    public static void addGlobalPartnerParameter(String key, String value) {
        globalPartnerParameters.put(key, value);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void trackMeasurementConsent(boolean consent) {
        measurementConsent = consent;
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        sharing.add(thirdPartySharing);
    }

    public static void trackEvent(AdjustEvent event) {
        if (enabled) trackedEvents.add(event);
    }

    /** The link resolves to itself: there is no Adjust server to expand it. */
    public static void processAndResolveDeeplink(AdjustDeeplink deeplink, Context context, OnDeeplinkResolvedListener listener) {
        if (listener != null) listener.onDeeplinkResolved(deeplink == null || deeplink.url == null ? null : deeplink.url.toString());
    }

    public static void gdprForgetMe(Context context) {
        trackedEvents.clear();
        globalPartnerParameters.clear();
        pushToken = null;
    }

    public static void disable() {
        enabled = false;
    }

    /** No device id is assigned without the Adjust server. */
    public static void getAdid(OnAdidReadListener listener) {
        if (listener != null) listener.onAdidRead(null);
    }

    /** No attribution is known without the Adjust server. */
    public static void getAttribution(OnAttributionReadListener listener) {
        if (listener != null) listener.onAttributionRead(null);
    }

    /** The events tracked so far (for inspection). */
    public static List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
