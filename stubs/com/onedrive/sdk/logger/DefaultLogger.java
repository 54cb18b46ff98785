// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.logger;

/**
 * The SDK's logger, writing to the Android log.
 */
public class DefaultLogger {
    public void logDebug(String message) {
        android.util.Log.d("OneDriveSDK", message);
    }
}
