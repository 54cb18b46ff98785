// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * Builds requests about the signed-in user's drive.
 */
public interface IDriveRequestBuilder {
    IItemRequestBuilder getItems(String id);
}
