package app.braze.provider;

import androidx.datastore.preferences.core.Preferences;

import com.braze.storage.c0_2;
import com.braze.storage.g0_2;
import com.braze.storage.w;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze storage call on a preferences key; the index selects which call {@link #invoke()} makes.
 */
public final class PreferencesKeyCall implements Function0<Object> {

    public final int index;
    public final Preferences.Key key;

    /**
     * Creates a PreferencesKeyCall with the specified operation index, and key.
     *
     * @param key The key
     * @param index The operation index to execute
     */
    public PreferencesKeyCall(Preferences.Key key, int index) {
        this.index = index;
        this.key = key;
    }

    @Override
    public Object invoke() {
        // 0 and 1 go to c0_2, 2 to g0_2, 3 to w.a, and every other index, negatives included, to
        // w.b. The key is passed unchecked, and each invoke() repeats the call.
        return switch (this.index) {
            case 0 -> c0_2.a(this.key);
            case 1 -> c0_2.b(this.key);
            case 2 -> g0_2.a(this.key);
            case 3 -> w.a(this.key);
            default -> w.b(this.key);
        };
    }
}
