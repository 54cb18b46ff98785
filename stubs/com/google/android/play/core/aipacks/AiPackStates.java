// Stand-in for the Play AI Delivery library (com.google.android.play:ai-delivery), which no registry
// here serves: only the members the app calls. Without the Play Store no AI pack is delivered:
// no pack has a state, and a fetch fails.
package com.google.android.play.core.aipacks;

import java.util.Map;

/** The states of the requested packs, by pack name. */
public abstract class AiPackStates {
    public abstract long totalBytes();

    public abstract Map<String, AiPackState> packStates();
}
