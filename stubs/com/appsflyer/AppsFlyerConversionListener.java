// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves
// (6.12.1 and 6.14.0 tried): only the members the app calls, doing plain local work (no network,
// no conversion data).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
