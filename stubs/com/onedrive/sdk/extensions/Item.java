// Stand-in for the OneDrive SDK for Android (com.onedrive.sdk:onedrive-sdk-android), which no
// registry serves: only the members the app calls.
package com.onedrive.sdk.extensions;

/**
 * A file or folder of a OneDrive drive.
 */
public class Item {
    public String id;
    public String name;
    /** Set when the item is a folder. */
    public Folder folder;
    /** Set when the item is a file. */
    public File file;
    /** Set when the item is a picture. */
    public Image image;
}
