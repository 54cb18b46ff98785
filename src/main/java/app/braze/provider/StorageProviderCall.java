package app.braze.provider;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze storage call on a provider; the index selects which call {@link #invoke()} makes.
 */
public final class StorageProviderCall implements Function0<Object> {

    public final int index;
    public final com.braze.storage.b_2 provider;

    /**
     * Creates a StorageProviderCall with the specified operation index and provider.
     *
     * @param provider The provider
     * @param index The operation index to execute
     */
    public StorageProviderCall(com.braze.storage.b_2 provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        // Both branches are static calls on b_2 with the stored provider. Only 0 selects b; any
        // other index selects a. The provider is not null-checked.
        return switch (this.index) {
            case 0 -> com.braze.storage.b_2.b(this.provider);
            default -> com.braze.storage.b_2.a(this.provider);
        };
    }
}
