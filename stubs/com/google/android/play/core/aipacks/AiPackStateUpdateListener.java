// Stand-in for the Play AI Delivery library (com.google.android.play:ai-delivery), which no registry
// here serves: only the members the app calls. Without the Play Store no AI pack is delivered:
// no pack has a state, and a fetch fails.
package com.google.android.play.core.aipacks;

/** Told of each change of a pack's state. */
public interface AiPackStateUpdateListener {
    void onStateUpdate(AiPackState state);
}
