// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): keeps
// the user id it is given and reports nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id != null ? id : "";
    }

    public String getUserId() {
        return userId;
    }
}
