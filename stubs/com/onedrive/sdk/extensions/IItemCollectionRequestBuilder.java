// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.options.Option;
import java.util.List;

/**
 * Builds the request for one page of a folder's children.
 */
public interface IItemCollectionRequestBuilder {
    IItemCollectionRequest buildRequest();

    IItemCollectionRequest buildRequest(List<Option> options);
}
