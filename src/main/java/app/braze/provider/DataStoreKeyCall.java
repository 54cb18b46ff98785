package app.braze.provider;

import com.braze.enums.DataStoreKey;
import com.braze.storage.DataStoreProvider;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a data store key and a value; the index selects which call {@link #invoke()} makes.
 */
public final class DataStoreKeyCall implements Function0<Object> {

    public final int index;
    public final DataStoreKey key;
    public final Object value;

    /**
     * Creates a DataStoreKeyCall with the specified operation index and key and value.
     *
     * @param key The key
     * @param value The value
     * @param index The operation index to execute
     */
    public DataStoreKeyCall(DataStoreKey key, Object value, int index) {
        this.index = index;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Only index 0 selects g; any other index selects a. Key and value go in the same order
        // either way, and neither is checked for null.
        return switch (this.index) {
            case 0 -> DataStoreProvider.g(this.key, this.value);
            default -> DataStoreProvider.a(this.key, this.value);
        };
    }
}
