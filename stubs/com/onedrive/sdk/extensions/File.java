// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * The file facet of an item.
 */
public class File {
    public String mimeType;
}
