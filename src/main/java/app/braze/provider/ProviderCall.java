package app.braze.provider;

import com.braze.managers.g0_2;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.z0_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a stored value; the index selects which call {@link #invoke()} makes.
 */
public final class ProviderCall implements Function0<Object> {

    /**
     * Fixed at construction. Any value other than 0 to 6, negatives included, selects the last
     * branch, com.braze.requests.c.a.
     */
    public final int index;
    public final Object value;

    /**
     * Creates a ProviderCall with the specified operation index and value.
     *
     * @param value The value to operate on
     * @param index The operation index to execute
     */
    public ProviderCall(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Each invoke() repeats the selected call; nothing is cached between calls.
        return switch (this.index) {
            case 0 -> BannersDataStoreProvider$Companion.a(this.value);
            case 1 -> ContentCardsDataStoreProvider$Companion.a(this.value);
            case 2 -> PushMaxDataStoreProvider$Companion.e(this.value);
            case 3 -> z0_2.a(this.value);
            case 4 -> com.braze.support.d.b(this.value);
            // Index 5 makes no call and returns the stored value unchanged, null included.
            case 5 -> this.value;
            case 6 -> g0_2.a(this.value);
            default -> com.braze.requests.c.a(this.value);
        };
    }
}
