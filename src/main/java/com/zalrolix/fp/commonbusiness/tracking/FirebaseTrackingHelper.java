package com.zalrolix.fp.commonbusiness.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends tracking events to Firebase Analytics.
 */
public final class FirebaseTrackingHelper {

    private FirebaseTrackingHelper() {
    }

    /** Logs the event with its parameters; a null context sends nothing. */
    public static void sendFirebaseEvent(Context context, String eventName, Bundle params) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
}
