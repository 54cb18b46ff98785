// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * A request for one page of a folder's children.
 */
public interface IItemCollectionRequest {
    IItemCollectionRequest expand(String value);

    /** Runs the request; blocks on the network. */
    IItemCollectionPage get();
}
