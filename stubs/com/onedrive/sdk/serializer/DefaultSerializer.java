// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.serializer;

import com.onedrive.sdk.logger.DefaultLogger;

/**
 * The SDK's JSON serializer of its model objects.
 */
public class DefaultSerializer {
    private final DefaultLogger logger;

    public DefaultSerializer(DefaultLogger logger) {
        this.logger = logger;
    }
}
