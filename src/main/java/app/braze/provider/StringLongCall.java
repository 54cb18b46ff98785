package app.braze.provider;

import com.braze.storage.PushDeliveryDataStoreProvider$Companion;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.q1_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a text and a number; the index selects which call {@link #invoke()} makes.
 */
public final class StringLongCall implements Function0<Object> {

    public final int index;
    public final String text;
    /**
     * Boxed, so a null number is stored and handed on unchanged.
     */
    public final Long number;

    /**
     * Creates a StringLongCall with the specified operation index, text, and number.
     *
     * @param text The text
     * @param number The number
     * @param index The operation index to execute
     */
    public StringLongCall(String text, Long number, int index) {
        this.index = index;
        this.text = text;
        this.number = number;
    }

    @Override
    public Object invoke() {
        // Indices 0 and 1 pick the push providers; any other index calls q1_2. All three take the
        // text first, then the number.
        return switch (this.index) {
            case 0 -> PushDeliveryDataStoreProvider$Companion.b(this.text, this.number);
            case 1 -> PushMaxDataStoreProvider$Companion.a(this.text, this.number);
            default -> q1_2.a(this.text, this.number);
        };
    }
}
