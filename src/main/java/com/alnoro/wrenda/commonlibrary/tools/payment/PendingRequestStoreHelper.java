package com.alnoro.wrenda.commonlibrary.tools.payment;

import android.content.Context;

/** Keeps a payment flow's pending request text while the user is in the browser or payment app. */
public final class PendingRequestStoreHelper {
    static final String PREFS = "payment_pending_requests";

    private PendingRequestStoreHelper() {
    }

    public static void savePendingRequest(Context context, String key, String pendingRequest) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, pendingRequest).apply();
    }

    public static String getPendingRequest(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void clearPendingRequest(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
