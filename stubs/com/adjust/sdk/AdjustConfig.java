// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    String externalDeviceId;
    int eventDeduplicationIdsMaxSize;
    OnAttributionChangedListener attributionListener;
    OnDeferredDeeplinkResponseListener deferredDeeplinkListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setExternalDeviceId(String id) {
        this.externalDeviceId = id;
    }

    public void setEventDeduplicationIdsMaxSize(int size) {
        this.eventDeduplicationIdsMaxSize = size;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }

    public void setOnDeferredDeeplinkResponseListener(OnDeferredDeeplinkResponseListener listener) {
        this.deferredDeeplinkListener = listener;
    }
}
