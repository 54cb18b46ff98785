// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}
