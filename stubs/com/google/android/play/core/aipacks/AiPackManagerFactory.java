// Stand-in for the Play AI Delivery library (com.google.android.play:ai-delivery), which no registry
// here serves: only the members the app calls. Without the Play Store no AI pack is delivered:
// no pack has a state, and a fetch fails.
package com.google.android.play.core.aipacks;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AiPackManagerFactory {
    private AiPackManagerFactory() {
    }

    public static AiPackManager getInstance(Context context) {
        return new AiPackManager() {
            @Override
            public Task<AiPackStates> fetch(List<String> packs) {
                return Tasks.forException(new UnsupportedOperationException("AI pack delivery is not available"));
            }

            @Override
            public Task<AiPackStates> getPackStates(List<String> packs) {
                return Tasks.forResult(new AiPackStates() {
                    @Override
                    public long totalBytes() {
                        return 0L;
                    }

                    @Override
                    public Map<String, AiPackState> packStates() {
                        return Collections.emptyMap();
                    }
                });
            }

            @Override
            public void registerListener(AiPackStateUpdateListener listener) {
            }

            @Override
            public void unregisterListener(AiPackStateUpdateListener listener) {
            }
        };
    }
}
