package app.braze.provider;

import androidx.datastore.preferences.core.Preferences;

import com.braze.storage.g0_2;
import com.braze.storage.o0_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze storage call on a preferences key and a value; the index selects which call {@link #invoke()} makes.
 */
public final class PreferencesValueCall implements Function0<Object> {

    public final int index;
    public final Preferences.Key key;
    public final Object value;

    /**
     * Creates a PreferencesValueCall for operation 0 with the given key and value.
     *
     * @param key The key
     * @param value The value
     */
    public PreferencesValueCall(Preferences.Key key, Object value) {
        // This constructor always selects index 0, the g0_2 call. Indices 1 and 2 need the other
        // constructor, which takes the value before the key.
        this.index = 0;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // g0_2 takes the key then the value, while both o0_2 calls take the value then the key.
        // Whichever constructor was used, each field holds the same thing.
        return switch (this.index) {
            case 0 -> g0_2.a(this.key, this.value);
            case 1 -> o0_2.a(this.value, this.key);
            default -> o0_2.b(this.value, this.key);
        };
    }

    /**
     * Creates a PreferencesValueCall with the specified operation index, key, and value.
     *
     * @param value The value
     * @param key The key
     * @param index The operation index to execute
     */
    public PreferencesValueCall(Object value, Preferences.Key key, int index) {
        this.index = index;
        this.value = value;
        this.key = key;
    }
}
