// Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics, not served):
// keeps the collection switch, consent and user id it is given, and the events it is sent; sends
// nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public static final class Event {
        public static final String PURCHASE = "purchase";
    }

    public static final class Param {
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String AFFILIATION = "affiliation";
        public static final String VALUE = "value";
        public static final String TAX = "tax";
        public static final String SHIPPING = "shipping";
        public static final String CURRENCY = "currency";
    }

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private String userId;
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    /** Names of the events logged while collection was on. */
    public final List<String> loggedEvents = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> settings) {
        consent.putAll(settings);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) loggedEvents.add(name);
    }
}
