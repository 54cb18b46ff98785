// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

import java.util.List;

/**
 * One page of a folder's children, and the builder of the next page (null on the last page).
 */
public interface IItemCollectionPage {
    List<Item> getCurrentPage();

    IItemCollectionRequestBuilder getNextPage();
}
