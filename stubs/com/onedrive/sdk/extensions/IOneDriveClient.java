// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * A signed-in OneDrive client.
 */
public interface IOneDriveClient {
    IDriveRequestBuilder getDrive();
}
