// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * The image facet of an item: its size in pixels.
 */
public class Image {
    public Integer width;
    public Integer height;
}
