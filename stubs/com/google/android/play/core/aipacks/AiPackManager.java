// Stand-in for the Play AI Delivery library (com.google.android.play:ai-delivery), which no registry
// here serves: only the members the app calls. Without the Play Store no AI pack is delivered:
// no pack has a state, and a fetch fails.
package com.google.android.play.core.aipacks;

import com.google.android.gms.tasks.Task;
import java.util.List;

/** Requests and reports the app's AI packs. */
public interface AiPackManager {
    Task<AiPackStates> fetch(List<String> packs);

    Task<AiPackStates> getPackStates(List<String> packs);

    void registerListener(AiPackStateUpdateListener listener);

    void unregisterListener(AiPackStateUpdateListener listener);
}
