/*
 * Binds one string and an index and, on each invoke(), passes the string to the Braze call the
 * index selects, returning the result as an Object. The string goes in unchanged as the only
 * argument, except in one arm that adds a fixed second argument.
 */
package app.braze.provider;

import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.e1_2;
import com.braze.storage.f1;
import com.braze.storage.g2;
import com.braze.storage.j1;
import com.braze.storage.r2;
import com.braze.storage.t;
import com.braze.storage.u1_2;
import com.braze.storage.x1;
import com.braze.storage.z0_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a text; the index selects which call {@link #invoke()} makes.
 */
public final class StringCall implements Function0<Object> {

    /**
     * Labels 0 to 28 are explicit. 29 and every other value, negative or too large, reach the
     * default arm and call z0_2.a with the text.
     */
    public final int index;
    public final String text;

    /**
     * Creates a StringCall with the specified operation index and text.
     *
     * @param text The text
     * @param index The operation index to execute
     */
    public StringCall(String text, int index) {
        this.index = index;
        this.text = text;
    }

    @Override
    public Object invoke() {
        return switch (this.index) {
            case 0 -> SessionStorageDataStoreProvider$Companion.a(this.text);
            case 1 -> TriggerDataStoreProvider$Companion.b(this.text);
            case 2 -> TriggerDataStoreProvider$Companion.f(this.text);
            case 3 -> e1_2.a(this.text);
            case 4 -> f1.a(this.text);
            // The literal is passed unchanged as the second argument on every call, and the text
            // stays first.
            case 5 -> g2.a(this.text, "40.1.0");
            case 6 -> com.braze.storage.j.a(this.text);
            case 7 -> j1.f(this.text);
            case 8 -> j1.d(this.text);
            case 9 -> j1.e(this.text);
            case 10 -> j1.a(this.text);
            case 11 -> j1.b(this.text);
            case 12 -> j1.c(this.text);
            // Arms 13 to 24 all send the text to different methods of p. p.c, p.d and p.e also
            // take a JSON object in JsonObjectCall, and p.d and p.e have no-argument forms in
            // NoArgCall.
            case 13 -> com.braze.storage.p.e(this.text);
            case 14 -> com.braze.storage.p.g(this.text);
            case 15 -> com.braze.storage.p.h(this.text);
            case 16 -> com.braze.storage.p.k(this.text);
            case 17 -> com.braze.storage.p.l(this.text);
            case 18 -> com.braze.storage.p.j(this.text);
            case 19 -> com.braze.storage.p.m(this.text);
            case 20 -> com.braze.storage.p.c(this.text);
            case 21 -> com.braze.storage.p.o(this.text);
            case 22 -> com.braze.storage.p.p(this.text);
            case 23 -> com.braze.storage.p.n(this.text);
            case 24 -> com.braze.storage.p.d(this.text);
            case 25 -> r2.a(this.text);
            case 26 -> t.a(this.text);
            case 27 -> u1_2.b(this.text);
            case 28 -> x1.a(this.text);
            default -> z0_2.a(this.text);
        };
    }
}
