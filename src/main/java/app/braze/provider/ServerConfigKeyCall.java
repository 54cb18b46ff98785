package app.braze.provider;

import com.braze.enums.DataStoreKey;
import com.braze.storage.ServerConfigDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred server config call on a data store key; the index selects which call {@link #invoke()} makes.
 */
public final class ServerConfigKeyCall implements Function0<Object> {

    public final int index;
    public final DataStoreKey key;

    /**
     * Creates a ServerConfigKeyCall with the specified operation index and key.
     *
     * @param key The key
     * @param index The operation index to execute
     */
    public ServerConfigKeyCall(DataStoreKey key, int index) {
        this.index = index;
        this.key = key;
    }

    @Override
    public Object invoke() {
        // Only 0 selects g; every other index, negatives included, selects c. Both use the key
        // given at construction, and each invoke() repeats the call.
        return switch (this.index) {
            case 0 -> ServerConfigDataStoreProvider$Companion.g(this.key);
            default -> ServerConfigDataStoreProvider$Companion.c(this.key);
        };
    }
}
