// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

public interface OnDeeplinkResolvedListener {
    void onDeeplinkResolved(String resolvedLink);
}
