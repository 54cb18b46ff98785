// Stand-in for the Play AI Delivery library (com.google.android.play:ai-delivery), which no registry
// here serves: only the members the app calls. Without the Play Store no AI pack is delivered:
// no pack has a state, and a fetch fails.
package com.google.android.play.core.aipacks;

/** The state of one AI pack: its name, status code and download progress in bytes. */
public abstract class AiPackState {
    public abstract String name();

    public abstract int status();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
