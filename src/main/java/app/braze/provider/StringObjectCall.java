package app.braze.provider;

import com.braze.BrazeUser;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.models.IPropertiesObject;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.r2;
import com.braze.storage.t;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a value and a text; the index selects which call {@link #invoke()} makes.
 */
public final class StringObjectCall implements Function0<Object> {

    public final int index;
    public final String text;
    public final Object value;

    /**
     * Creates a StringObjectCall with the specified operation index, text, and value.
     *
     * @param value The value
     * @param text The text
     * @param index The operation index to execute
     */
    public StringObjectCall(Object value, String text, int index) {
        // The constructor takes the value before the text; each branch passes them in whatever
        // order its call needs.
        this.index = index;
        this.text = text;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Argument order varies by branch. Trigger, BrazeUser, CachedConfigurationProvider and
        // IPropertiesObject take value then text; r2 and t take text then value. Any index outside
        // 0 to 9 selects IPropertiesObject.a.
        return switch (this.index) {
            case 0 -> TriggerDataStoreProvider$Companion.k(this.value, this.text);
            case 1 -> r2.b(this.text, this.value);
            case 2 -> r2.d(this.text, this.value);
            case 3 -> t.a(this.text, this.value);
            case 4 -> t.b(this.text, this.value);
            case 5 -> BrazeUser.i(this.value, this.text);
            case 6 -> BrazeUser.k(this.value, this.text);
            case 7 -> CachedConfigurationProvider.d(this.value, this.text);
            case 8 -> CachedConfigurationProvider.b(this.value, this.text);
            case 9 -> CachedConfigurationProvider.f(this.value, this.text);
            default -> IPropertiesObject.a(this.value, this.text);
        };
    }
}
