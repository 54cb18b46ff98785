// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * Builds requests about one item.
 */
public interface IItemRequestBuilder {
    IItemCollectionRequestBuilder getChildren();
}
