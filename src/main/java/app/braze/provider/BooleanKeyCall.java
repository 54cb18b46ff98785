package app.braze.provider;

import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a text and a flag; the index selects which call {@link #invoke()} makes.
 */
public final class BooleanKeyCall implements Function0<Object> {

    public final int index;
    /**
     * Boxed, so a null flag is stored and passed through as is.
     */
    public final Boolean flag;
    public final String text;

    /**
     * Creates a BooleanKeyCall with the specified operation index, flag, and text.
     *
     * @param flag The flag
     * @param text The text
     * @param index The operation index to execute
     */
    public BooleanKeyCall(Boolean flag, String text, int index) {
        this.index = index;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Only 0 picks the banners call; every other index, negatives included, goes to the
        // feature flags call. Both calls take the text first, then the flag.
        return switch (this.index) {
            case 0 -> BannersDataStoreProvider$Companion.b(this.text, this.flag);
            default -> FeatureFlagsDataStoreProvider$Companion.g(this.text, this.flag);
        };
    }
}
